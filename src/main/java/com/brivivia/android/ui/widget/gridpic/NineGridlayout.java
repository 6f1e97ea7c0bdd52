/*
 * Fills a three-column GridLayout with up to nine square ImageViews loaded by Glide. Each call to
 * setImagesUrlList throws away the previous children and builds new ones, sized from the current
 * width, or from the screen width before the first layout.
 */
package com.brivivia.android.ui.widget.gridpic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.brivivia.android.R;
import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 九宫格图片：最多 9 张，每行 3 张，宽度均分、正方形
 */
public class NineGridlayout extends GridLayout {

    public static final int MAX_COUNT = 9;
    public static final int COLUMNS = 3;

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
    }

    public void setImagesUrlList(List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        // A 4 dp margin goes on every side of each cell, so neighbouring images sit 8 dp apart.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        // Before layout getWidth() is 0, so the width falls back to the screen width minus 32 dp.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels
                - (int) (32 * getResources().getDisplayMetrics().density);
        // Example at 1080 px and density 3.0: gap is 12 and size is 1080/3 - 24 = 336. Each cell
        // then takes 336 + 2*12 = 360 px, and three fill the 1080 px exactly.
        int size = width / COLUMNS - gap * 2;
        // URLs past the ninth are ignored, and an empty list leaves the grid empty.
        for (int i = 0; i < urls.size() && i < MAX_COUNT; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(gap, gap, gap, gap);
            addView(imageView, params);
            // DATA caches the original downloaded bytes on disk, and the default icon shows until
            // loading finishes.
            Glide.with(getContext()).load(urls.get(i)).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon).into(imageView);
        }
    }
}
