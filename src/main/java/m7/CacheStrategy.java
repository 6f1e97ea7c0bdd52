package m7;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 详情页图片的磁盘缓存策略
 */
public class CacheStrategy {

    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.DATA;
}
