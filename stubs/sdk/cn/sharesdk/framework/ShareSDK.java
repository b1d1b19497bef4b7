// Stand-in for the ShareSDK class cn.sharesdk.framework.ShareSDK, written for running the app
// here. Sharing needs no set-up: show() hands the share to Android's own chooser.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

    private ShareSDK() {
    }

    /** Initialises the SDK for the given context; nothing to set up here. */
    public static void initSDK(Context context) {
    }
}
