// Stand-in for the ShareSDK class cn.sharesdk.framework.ShareSDK, written for running the app
// here. initSDK remembers the application context that sharing runs in.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

    private static Context appContext;

    private ShareSDK() {
    }

    /** Initialises the SDK for the given context; calling it again is harmless. */
    public static void initSDK(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        Context app = context.getApplicationContext();
        synchronized (ShareSDK.class) {
            appContext = app != null ? app : context;
        }
    }
}
