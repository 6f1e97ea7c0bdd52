/*
 * Decodes image files, optionally downsampled by a power of two, draws any Drawable into a Bitmap,
 * and blurs bitmaps. Decoding turns OutOfMemoryError into null. blur shrinks large-radius input
 * first, then runs boxBlur twice, once horizontally and once vertically, over an int pixel array.
 */
package app.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 从文件解码图片，可按目标尺寸缩小采样；Drawable 转 Bitmap 与模糊（闪屏背景）
 */
public class BitmapUtils {

    public static Bitmap decodeFile(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 采样率取不小于目标宽高的最大 2 的幂
     */
    public static Bitmap decodeFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only pass fills outWidth/outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles sample while the halved size still covers the target. For 4000x3000 with a
        // 1000x1000 target: 2 passes (2000x1500), 4 fails (750 < 1000), so the sample is 2.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Drawable 画到一张同尺寸的 Bitmap 上；没有固有尺寸时取 1x1
     */
    public static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned, not a copy, so changing the result changes
        // the drawable's bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 模糊：先按半径缩小，再在小图上做水平、垂直两遍均值模糊。canReuseInBitmap 为 true 且不需缩小时
     * 直接改写原图，否则返回新图
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        if (source == null || radius < 1) {
            return source;
        }
        // 半径大时先缩小，小图上用较小的半径，效果相近而快得多
        int scale = Math.max(1, radius / 8);
        int width = Math.max(1, source.getWidth() / scale);
        int height = Math.max(1, source.getHeight() / scale);
        Bitmap bitmap;
        if (scale > 1) {
            // When scaled, the result is returned at the reduced size. The source is never
            // modified in this case.
            bitmap = Bitmap.createScaledBitmap(source, width, height, true);
        } else if (canReuseInBitmap && source.isMutable()) {
            bitmap = source;
        } else {
            bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        }
        // createScaledBitmap can return an immutable bitmap, and setPixels needs a mutable one.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        int r = Math.max(1, radius / scale);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, r, true);
        boxBlur(pixels, width, height, r, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                // The line is copied out first, so every average in this pass uses the pass's
                // input values, not ones already blurred earlier on the same line.
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                // The window is clipped at the edges. With radius 2, i = 0 averages indices 0..2,
                // so count is 3, not 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    // >>> keeps alpha unsigned. With >>, an opaque pixel's alpha would come out
                    // negative.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    count++;
                }
                pixels[horizontal ? l * width + i : i * width + l] =
                        ((a / count) << 24) | ((red / count) << 16) | ((green / count) << 8) | (blue / count);
            }
        }
    }
}
