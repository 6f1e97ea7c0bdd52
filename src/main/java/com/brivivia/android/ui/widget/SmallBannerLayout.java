/*
 * Rebuilds a horizontal row of equally wide image views from a list of banner entries, loads each
 * image with Glide and reports the tapped position to one listener. Each call to
 * setViewBannerInfos first removes the previous row, so it can be called again whenever the list
 * changes.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivia.android.common.entity.RollMsgInfo;
import com.bumptech.glide.Glide;

import java.util.List;

import app.device.DensityUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 首页小banner：一行等分的图片，点击回调其下标
 */
public class SmallBannerLayout extends LinearLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int index);
    }

    public OnBannerItemClickListener onBannerItemClickListener;

    public SmallBannerLayout(Context context) {
        this(context, null);
    }

    public SmallBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * A null list leaves the row empty, and an empty list does the same through the loop.
     */
    public void setViewBannerInfos(List<RollMsgInfo> bannerInfos) {
        removeAllViews();
        if (bannerInfos == null) {
            return;
        }
        int gap = DensityUtil.dp2px(8);
        for (int i = 0; i < bannerInfos.size(); i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(bannerInfos.get(i).getTitle());
            // Width 0 with weight 1 shares the row equally after margins: with three images, the
            // two 8 dp gaps are taken out and the rest is split in thirds.
            LayoutParams params = new LayoutParams(0, DensityUtil.dp2px(72), 1);
            // Only images after the first get a left margin, so the gaps fall between images and
            // not at the row's edges.
            if (i > 0) {
                params.leftMargin = gap;
            }
            addView(imageView, params);
            // DiskCacheStrategy.DATA keeps the downloaded source data on disk rather than the
            // resized results.
            Glide.with(getContext()).load(bannerInfos.get(i).getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
            // The click reports the list position captured in index, not the RollMsgInfo itself,
            // so the caller looks the entry up in its own list.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(index);
                    }
                }
            });
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }
}
