package image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 游戏图标的磁盘缓存方式
 */
public class ImageCacheMode {

    public static final DiskCacheStrategy STANDARD = DiskCacheStrategy.DATA;
}
