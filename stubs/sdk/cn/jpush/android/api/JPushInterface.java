// Stand-in for the JPush (JiGuang push) SDK class cn.jpush.android.api.JPushInterface,
// written for running the app here. It keeps a process-wide "push stopped" switch and
// delivers custom messages as the app's MESSAGE_RECEIVED_ACTION broadcast.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public final class JPushInterface {

    /** Broadcast action the app (MainActivity) listens for. */
    private static final String MESSAGE_RECEIVED_ACTION = "com.ai.wocampus.MESSAGE_RECEIVED_ACTION";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_EXTRAS = "extras";

    /** Push runs until the app stops it. */
    private static boolean stopped = false;

    private JPushInterface() {
    }

    /** Stops push delivery: later {@link #deliver} calls send nothing until {@link #resumePush}. */
    public static void stopPush(Context context) {
        synchronized (JPushInterface.class) {
            stopped = true;
        }
    }

    /** Resumes push delivery after {@link #stopPush}. */
    public static void resumePush(Context context) {
        synchronized (JPushInterface.class) {
            stopped = false;
        }
    }

    /**
     * Delivers one custom push message the way the push service would: while push is not
     * stopped, sends the broadcast {@code com.ai.wocampus.MESSAGE_RECEIVED_ACTION} to the
     * context's own package with the string extras "title", "message" and "extras".
     *
     * @return true if the broadcast was sent, false if push is stopped
     */
    public static boolean deliver(Context context, String title, String message, String extras) {
        synchronized (JPushInterface.class) {
            if (stopped) {
                return false;
            }
        }
        Intent intent = new Intent(MESSAGE_RECEIVED_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MESSAGE, message);
        intent.putExtra(KEY_EXTRAS, extras);
        context.sendBroadcast(intent);
        return true;
    }
}
