/*
 * Declares the callback through which a module registers custom components with Glide's Registry.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface GlideConfigModule {
    void registerComponents(
            @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
