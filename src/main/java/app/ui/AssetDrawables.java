package app.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.IOException;

/**
 * 资源加载器
 */
public final class AssetDrawables {

    public static Drawable loadDrawable(Context context, String fileName) {
        AssetManager assets = context.getAssets();
        try {
            return Drawable.createFromStream(assets.open(fileName), null);
        } catch (IOException e) {
            return null;
        }
    }
}
