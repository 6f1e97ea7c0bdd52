// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn) image loader hook, which no registry serves.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
