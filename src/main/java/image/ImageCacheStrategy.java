package image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 列表图标等图片的磁盘缓存策略
 */
public class ImageCacheStrategy {

    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.DATA;
}
