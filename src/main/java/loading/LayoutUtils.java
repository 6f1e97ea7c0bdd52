/*
 * Builds a vertical LinearLayoutManager on the application context. With noScroll it refuses
 * vertical scrolling, so an embedded list does not scroll itself inside its page.
 */
package loading;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseApplication;

/**
 * 列表布局：嵌在页面里只显示少数几项的列表用竖直、可选不滚动的布局
 */
public class LayoutUtils {

    public static RecyclerView.LayoutManager createLayoutManager(final boolean noScroll) {
        return new LinearLayoutManager(BaseApplication.getAppContext()) {
            @Override
            public boolean canScrollVertically() {
                return !noScroll && super.canScrollVertically();
            }
        };
    }
}
