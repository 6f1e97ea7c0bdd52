/*
 * Loads an image from the app's assets into a Drawable. The stream is closed afterwards, and null
 * is returned when the asset cannot be opened.
 */
package app.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 资源加载器
 */
public final class AssetDrawables {

    public static Drawable loadDrawable(Context context, String fileName) {
        AssetManager assets = context.getAssets();
        try (InputStream in = assets.open(fileName)) {
            return Drawable.createFromStream(in, null);
        } catch (IOException e) {
            return null;
        }
    }
}
