/*
 * Decodes an image file, optionally downsampled, and re-encodes it at falling quality until it
 * fits the byte limit.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import config.ImageConfig;

/**
 * 上传前压缩图片：按格式逐步降低质量，直到不超过给定字节数
 */
public class ImageCompressor {

    /**
     * @param path      图片文件
     * @param maxBytes  压缩后的最大字节数
     * @param format    输出格式
     * @param scaleDown 是否先把长边缩到 ImageConfig.MAX_UPLOAD_EDGE 以内
     * @return 压缩后的图片数据，读不了图片时为 null
     */
    public static byte[] compress(String path, int maxBytes, Bitmap.CompressFormat format, boolean scaleDown) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (scaleDown) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample until the long edge fits, e.g. a 4000-pixel edge with a limit of
            // 1280 stops at sample 4, giving 1000.
            while (Math.max(options.outWidth, options.outHeight) / sample > ImageConfig.MAX_UPLOAD_EDGE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(format, quality, out);
        // Quality steps 90, 80 down to 10; if 10 is still too large those bytes are returned
        // anyway, so results can exceed maxBytes.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(format, quality, out);
        }
        bitmap.recycle();
        return out.toByteArray();
    }
}
