package app.device;

/**
 * 提示文字
 */
public class Res {

    /**
     * Fixed Chinese messages for SD-card missing or full.
     */
    public static class string {
        public static final String sdCardNotMounted = "没有挂载SD卡";
        public static final String sdCardSpaceLow = "SD卡空间不足";
    }
}
