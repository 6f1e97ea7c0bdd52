package k6;

import androidx.recyclerview.widget.RecyclerView;

import loading.LayoutUtils;

/**
 * 购买页列表的布局，与 LayoutUtils.createLayoutManager 相同
 */
public class StringUtils2 {

    public static RecyclerView.LayoutManager createLayoutManager(boolean noScroll) {
        return LayoutUtils.createLayoutManager(noScroll);
    }
}
