package app.ui;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * px 与 dp 转换工具类
 */
public final class DensityUtils {

    public static float density;

    public static int dpToPx(float dp, final Context context) {
        if (density == 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            density = displayMetrics.density;
        }
        return (int) (dp * density);
    }
}
