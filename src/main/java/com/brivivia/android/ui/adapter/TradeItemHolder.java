/*
 * Row holder shared by the trade and record adapters. It looks up every known child view by id
 * once. Views missing from the inflated layout stay null, and both helpers skip a null view.
 * Adapters clear and hide fields through setText, so a recycled row shows no stale content.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 交易相关列表共用的一行：图标、标题、说明、标签、价格、附加文字、操作按钮和选中标记，
 * 布局里没有的项为 null
 */
public class TradeItemHolder extends RecyclerView.ViewHolder {

    /**
     * Each of these fields is null when the inflated layout has no view with that id. Callers that
     * touch a field directly, not through the helpers, rely on their layout having it.
     */
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvDesc;
    public final TextView tvTag;
    public final TextView tvPrice;
    public final TextView tvExtra;
    public final TextView tvAction;
    public final TextView tvFooter;
    public final ImageView ivCheck;
    public final LinearLayout layoutSubList;

    public TradeItemHolder(View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.iv_icon);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvDesc = itemView.findViewById(R.id.tv_desc);
        tvTag = itemView.findViewById(R.id.tv_tag);
        tvPrice = itemView.findViewById(R.id.tv_price);
        tvExtra = itemView.findViewById(R.id.tv_extra);
        tvAction = itemView.findViewById(R.id.tv_action);
        tvFooter = itemView.findViewById(R.id.tv_footer);
        ivCheck = itemView.findViewById(R.id.iv_check);
        layoutSubList = itemView.findViewById(R.id.layout_sub_list);
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches item views itself.
     */
    public static TradeItemHolder create(ViewGroup parent, int layoutId) {
        return new TradeItemHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * Does nothing when the layout has no icon view. The default icon is shown while the image
     * loads.
     */
    public void loadIcon(String url) {
        if (ivIcon != null) {
            // DATA caches the downloaded source image on disk rather than resized results.
            Glide.with(ivIcon.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon).into(ivIcon);
        }
    }

    /**
     * Null or empty text hides the view with GONE. Anything else sets the text and shows the view.
     * A null view is ignored, so adapters can call this for fields their layout lacks.
     */
    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
