package config;

/**
 * 图片上传的限制
 */
public class ImageConfig {

    /**
     * 上传前压缩到的最大字节数
     */
    public static final int MAX_UPLOAD_SIZE = 500 * 1024;

    /**
     * 压缩时长边的最大像素
     */
    public static final int MAX_UPLOAD_EDGE = 1920;
}
