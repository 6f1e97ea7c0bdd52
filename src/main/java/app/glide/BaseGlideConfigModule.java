/*
 * Gives modules a no-op registerComponents, so a subclass overrides it only when it adds
 * components to the Registry.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class BaseGlideConfigModule implements GlideConfigModule {
    @Override
    public void registerComponents(
            @NonNull Context context,
            @NonNull Glide glide,
            @NonNull Registry registry) {
        // Default implementation does nothing.
    }
}
