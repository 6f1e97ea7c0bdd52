package common;

import app.device.AppPaths;

/**
 * 本地缓存文件所在的目录
 */
public class FilePaths {

    /**
     * 闪屏广告图片，启动页下载到这里，主页只展示已下载好的图片
     */
    public static final String splashCacheDir = AppPaths.IMAGE_DIR + "splash/";
}
