/*
 * Swaps views in and out of the slot the target view holds in its parent. The first successful
 * swap captures the target's parent, index and layout params. Each later swap removes the current
 * view at its index and inserts the new one there with those params. The loading view is inflated
 * once and reused; empty and error views are built anew on each call.
 */
package loading;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseApplication;

/**
 * 页面状态：在目标视图的位置换上加载中、空数据或出错视图，showContent 换回目标视图
 */
public class LoadingHelper {

    public final View targetView;
    public ViewGroup parentView;
    public ViewGroup.LayoutParams targetParams;
    public int targetIndex;
    /**
     * The view now in the slot; it starts as the target, and a request for the view already shown
     * does nothing.
     */
    public View currentView;
    public View loadingView;

    public LoadingHelper(View targetView) {
        this.targetView = targetView;
        this.currentView = targetView;
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(targetView.getContext()).inflate(R.layout.helpers_view_loading, null);
        }
        TextView tvMessage = loadingView.findViewById(R.id.tv_loading_msg);
        // A null or empty message falls back to the default loading string.
        tvMessage.setText(TextUtils.isEmpty(message) ? targetView.getContext().getString(R.string.helpers_loading) : message);
        showView(loadingView);
    }

    public void showContent() {
        showView(targetView);
    }

    public void showEmpty() {
        // A new view is built each time, so calling showEmpty twice still swaps the first empty
        // view for a second.
        showView(EmptyViewBuilderConfig.create(1).attachTo(targetView).build());
    }

    public void showError() {
        showError(null);
    }

    /**
     * 出错视图，点击时交给 retryListener 重新加载
     */
    public void showError(View.OnClickListener retryListener) {
        showView(EmptyViewBuilderConfig.create(2).attachTo(targetView).setClickListener(retryListener).build());
    }

    /**
     * 目标视图还没有父布局时不切换
     */
    private void showView(View view) {
        // Parent, index and params are captured once. While the target is not in a ViewGroup, the
        // call does nothing and capture is retried next time.
        if (parentView == null) {
            ViewParent parent = targetView.getParent();
            if (!(parent instanceof ViewGroup)) {
                return;
            }
            parentView = (ViewGroup) parent;
            targetIndex = parentView.indexOfChild(targetView);
            targetParams = targetView.getLayoutParams();
        }
        if (currentView == view) {
            return;
        }
        int index = parentView.indexOfChild(currentView);
        // If the current view was detached, insertion falls back to the original index clamped to
        // the child count. Example: target at index 3 but only 2 children now, so the new view
        // goes in at 2.
        if (index < 0) {
            index = Math.min(targetIndex, parentView.getChildCount());
        } else {
            parentView.removeViewAt(index);
        }
        // A view can have only one parent, so it is detached from any previous one before being
        // added.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Passing targetParams replaces whatever params the new view carried, including those set
        // by EmptyViewBuilderConfig.
        parentView.addView(view, index, targetParams);
        currentView = view;
    }

    /**
     * 列表的空数据/出错视图：type 1 空数据，2 出错
     */
    public static class EmptyViewBuilderConfig {

        /**
         * Only 2 selects the error image and text; any other value shows the empty state.
         */
        public final int type;
        public View parent;
        public View container;
        public View headerView;
        public String tip;
        public int height;
        public int marginTop;
        public View.OnClickListener clickListener;

        public EmptyViewBuilderConfig(int type) {
            this.type = type;
        }

        public static EmptyViewBuilderConfig create(int type) {
            return new EmptyViewBuilderConfig(type);
        }

        /**
         * 视图将要放进的父布局，决定它的布局参数
         */
        public EmptyViewBuilderConfig attachTo(View parent) {
            this.parent = parent;
            return this;
        }

        /**
         * 列表所在的容器：没有指定高度时，视图与已布局的容器一样高
         */
        public EmptyViewBuilderConfig setContainer(View container) {
            this.container = container;
            return this;
        }

        /**
         * 放在提示上方的头部视图
         */
        public EmptyViewBuilderConfig setHeaderView(View headerView) {
            this.headerView = headerView;
            return this;
        }

        public EmptyViewBuilderConfig setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public EmptyViewBuilderConfig setHeight(int height) {
            this.height = height;
            return this;
        }

        public EmptyViewBuilderConfig setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public EmptyViewBuilderConfig setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public View build() {
            // Context comes from the first non-null of parent, container and header view, else the
            // application context.
            Context context = parent != null ? parent.getContext()
                    : container != null ? container.getContext()
                    : headerView != null ? headerView.getContext()
                    : BaseApplication.getAppContext();
            View view = LayoutInflater.from(context).inflate(R.layout.helpers_view_empty, null);
            ImageView ivImage = view.findViewById(R.id.iv_error_img);
            ivImage.setImageResource(type == 2 ? R.drawable.helpers_ic_error : R.drawable.helpers_ic_empty);
            TextView tvTip = view.findViewById(R.id.tvErrorMsg);
            if (!TextUtils.isEmpty(tip)) {
                tvTip.setText(tip);
            } else {
                tvTip.setText(type == 2 ? R.string.helpers_error : R.string.helpers_empty);
            }
            if (clickListener != null) {
                view.setOnClickListener(clickListener);
            }

            // Height is the explicit value if positive, else the container's height once laid out,
            // else WRAP_CONTENT. Example: height 0 with an 800 px container gives 800; before
            // layout the container reports 0 and the view wraps.
            int viewHeight = height;
            if (viewHeight <= 0 && container != null && container.getHeight() > 0) {
                viewHeight = container.getHeight();
            }
            if (viewHeight <= 0) {
                viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            if (headerView != null) {
                // The header is detached from its old parent so it can be added to the wrapper.
                if (headerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                LinearLayout wrapper = new LinearLayout(context);
                wrapper.setOrientation(LinearLayout.VERTICAL);
                wrapper.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
                // With a header, height and margin apply to the content below it, while the
                // wrapper wraps its content with no top margin.
                contentParams.topMargin = marginTop;
                wrapper.addView(view, contentParams);
                wrapper.setLayoutParams(createParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0));
                return wrapper;
            }
            view.setLayoutParams(createParams(viewHeight, marginTop));
            return view;
        }

        /**
         * 放进 RecyclerView（或未指定父布局，作列表项）时用 RecyclerView 的布局参数
         */
        private ViewGroup.MarginLayoutParams createParams(int viewHeight, int topMargin) {
            ViewGroup.MarginLayoutParams params;
            // A null or RecyclerView parent gets RecyclerView.LayoutParams, which a RecyclerView
            // item needs; any other parent gets plain MarginLayoutParams.
            if (parent == null || parent instanceof RecyclerView) {
                params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
            } else {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
            }
            params.topMargin = topMargin;
            return params;
        }
    }
}
