/*
 * Glide's DATA strategy caches the original fetched bytes on disk, not the decoded or transformed
 * result.
 */
package image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 横幅图片的加载配置：磁盘缓存策略
 */
public class ImageLoadConfig {

    public static final DiskCacheStrategy defaultOption = DiskCacheStrategy.DATA;
}
