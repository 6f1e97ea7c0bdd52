// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn) GIF loader hook, which no registry serves.
package com.qiyukf.unicorn.api;

import android.widget.ImageView;

public interface UnicornGifImageLoader {

    void loadGifImage(String uri, ImageView imageView, String mimeType);
}
