/*
 * Builds a grid layout manager whose span lookup asks the attached adapter for each position's
 * view type at lookup time. Negative types get the whole row.
 */
package recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表布局工具
 */
public class RecyclerUtils {

    /**
     * 网格布局：列表外加的头部、空视图和底部（元素类型为负数）占满一行
     */
    public static GridLayoutManager createGridLayoutManager(final RecyclerView recyclerView, final int spanCount) {
        final GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                // With no adapter yet, or with a position past the end, one span is returned
                // instead of querying the adapter.
                if (adapter == null || position >= adapter.getItemCount()) {
                    return 1;
                }
                // For example, with spanCount 3 a header of type -1 takes 3 spans and an item of
                // type 0 takes 1.
                return adapter.getItemViewType(position) < 0 ? spanCount : 1;
            }
        });
        return manager;
    }
}
