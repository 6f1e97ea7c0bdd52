package app.device;

/**
 * 在文本中找出一段文字的位置，用于给这段文字设置 span
 */
public class SpanIndexUtil {

    /**
     * @return {起点, 终点（不含）}；text 中没有 target 时为 null
     */
    public static int[] findRange(String text, String target) {
        if (text == null || target == null || target.isEmpty()) {
            return null;
        }
        int start = text.indexOf(target);
        if (start < 0) {
            return null;
        }
        return new int[]{start, start + target.length()};
    }
}
