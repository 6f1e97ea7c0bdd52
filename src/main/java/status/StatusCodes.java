package status;

/**
 * 环境检测 native 库（xenv）的状态码：库未加载时读取
 */
public class StatusCodes {

    /**
     * native 库未能加载
     */
    public static int code = -1;
}
