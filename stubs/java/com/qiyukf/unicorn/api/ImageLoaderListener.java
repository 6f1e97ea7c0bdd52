// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn) image-loaded callback, which no registry serves.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void onLoadComplete(Bitmap bitmap);
}
