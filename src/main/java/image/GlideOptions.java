package image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 图片加载统一的磁盘缓存策略
 */
public class GlideOptions {

    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.DATA;
}
