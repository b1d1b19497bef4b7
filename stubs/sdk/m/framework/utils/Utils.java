// Stand-in for the ShareSDK helper class m.framework.utils.Utils, written for running the app
// here. Both helpers compute from the context's real display metrics.
package m.framework.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Utils {

    /** Converts dp to whole pixels with the context's display density (rounded to nearest). */
    public static int dipToPx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return Math.round(px);
    }

    /** Width of the display in pixels, as the context's resources see it. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
