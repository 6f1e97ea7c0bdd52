/*
 * Remembers, for each ImageView, a key for its last image request so that an identical repeat can
 * be skipped.
 */
package app.widget;

import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 记住每个 ImageView 最近一次请求的图片，同一请求重复到来时不再加载
 */
public class ImageViewHelper {

    /**
     * Weak keys let a view's entry go once the view itself is collected. Access goes only through
     * the synchronized method.
     */
    private static final Map<ImageView, String> REQUESTS = new WeakHashMap<>();

    /**
     * 该控件已在加载（或已显示）同一地址、同一尺寸与占位图的图片时为 true；否则记下本次请求并返回 false
     */
    public static synchronized boolean isAlreadyLoading(ImageView view, int loadingResId, int failResId, String url, int width, int height) {
        if (view == null) {
            return false;
        }
        // Example: url a.png, size 100 by 200, ids 5 and 6 give a.png|100x200|5|6.
        String request = url + "|" + width + "x" + height + "|" + loadingResId + "|" + failResId;
        // A matching key with no drawable yet counts as new, so a view with nothing shown loads
        // again.
        if (request.equals(REQUESTS.get(view)) && view.getDrawable() != null) {
            return true;
        }
        REQUESTS.put(view, request);
        return false;
    }
}
