/*
 * Wraps a ViewPager in a FrameLayout and feeds it one full-size image per BannerInfo, through an
 * inner adapter that reads the shared bannerInfos list. flipTask moves one page ahead every
 * FLIP_INTERVAL and wraps from the last page to the first. It is scheduled on attach and on each
 * new list, and removed on detach. A click reports the page position together with its BannerInfo.
 */
package com.brivivia.android.ui.widget.bgbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.common.entity.BannerInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 首页顶部大图 banner：铺满的图片轮播，每 4 秒翻到下一张，点击回调位置和 banner
 */
public class BgBanner extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position, BannerInfo bean);
    }

    public static final long FLIP_INTERVAL = 4000L;

    public final ViewPager viewPager;
    /**
     * The adapter reads this list directly, so it should change only together with
     * notifyDataSetChanged, as setBannerInfos does.
     */
    public final List<BannerInfo> bannerInfos = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    /**
     * The task reposts itself every time, even with zero or one banner, so the loop keeps going
     * until it is removed and picks up a list that grows later.
     */
    public final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            if (bannerInfos.size() > 1) {
                // With three banners the pages run 0, 1, 2, 0, since (2 + 1) % 3 = 0, and the
                // return to the start is animated.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % bannerInfos.size(), true);
            }
            postDelayed(this, FLIP_INTERVAL);
        }
    };

    public BgBanner(Context context) {
        this(context, null);
    }

    public BgBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new BannerAdapter());
    }

    /**
     * The entries are copied into this view's own list, so later changes to the caller's list do
     * not reach the adapter; null clears the banner.
     */
    public void setBannerInfos(List<BannerInfo> infos) {
        bannerInfos.clear();
        if (infos != null) {
            bannerInfos.addAll(infos);
        }
        // Notifying before setCurrentItem lets the pager know the new count first.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        // Removing first keeps a single flip loop and restarts the 4-second wait for the new list.
        removeCallbacks(flipTask);
        postDelayed(flipTask, FLIP_INTERVAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same remove-then-post keeps repeated attaches from starting extra loops.
        removeCallbacks(flipTask);
        postDelayed(flipTask, FLIP_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(flipTask);
    }

    public class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerInfos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so images from the old list do not stay.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // position and info are captured for this page; because pages are rebuilt on every
            // data change, the click never reports an outdated entry.
            final BannerInfo info = bannerInfos.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(info.getName());
            container.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Glide.with(container.getContext()).load(info.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, info);
                    }
                }
            });
            // The view itself is the page's key object, which is why isViewFromObject compares by
            // identity and destroyItem removes it.
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
