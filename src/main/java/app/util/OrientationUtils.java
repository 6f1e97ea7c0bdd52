/*
 * Reads the activity theme to tell whether the window is translucent, floating or
 * swipe-to-dismiss, the kinds that need the orientation reset.
 */
package app.util;

import android.app.Activity;
import android.content.res.TypedArray;

/**
 * Android 8.0 上透明或浮动窗口的页面固定屏幕方向会崩溃（"Only fullscreen opaque activities can
 * request orientation"），这类页面需要在创建前重置方向
 */
public class OrientationUtils {

    public static boolean isFixNeeded(Activity activity) {
        TypedArray array = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating,
                android.R.attr.windowSwipeToDismiss});
        try {
            // Indexes 0, 1 and 2 follow the order of the attribute array above, and any one set is
            // enough.
            return array.getBoolean(0, false) || array.getBoolean(1, false) || array.getBoolean(2, false);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws.
            array.recycle();
        }
    }
}
