/*
 * Reads the one-tap login auth key from a raw resource looked up by name at run time, so builds
 * without that resource still work and simply get null. The stream is read fully into memory in
 * 1024-byte chunks, decoded as UTF-8 and trimmed; any read failure also returns null.
 */
package app.autodownload;

import android.content.Context;

import com.brivivia.framework.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 一键登录的鉴权密钥：由渠道包放在 res/raw/umverify_auth_key 中，没有时返回 null
 */
public class AuthKeyLoader {

    public static String getAuthKeyFromRaw() {
        Context context = BaseApplication.getAppContext();
        // getIdentifier returns 0 when the package has no resource of that name and type.
        int resId = context.getResources().getIdentifier("umverify_auth_key", "raw", context.getPackageName());
        if (resId == 0) {
            return null;
        }
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Trimming drops surrounding whitespace, such as a trailing newline left in the
            // resource file.
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }
}
