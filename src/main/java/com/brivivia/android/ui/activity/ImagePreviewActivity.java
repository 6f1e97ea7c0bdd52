/*
 * Full-screen image browser. getIntentData loads the image list, or an empty one if it is absent,
 * and createContentView builds a black FrameLayout holding a ViewPager and a bottom index label.
 * onCreate attaches an adapter that makes one ImageView per page. Selecting a page updates the
 * "n/total" label, and a tap on any image closes the screen.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.sdk.common.entity.ImageInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 大图浏览：左右滑动查看 "IMAGE_INFOS" 中的图片，从 "CURRENT_ITEM" 开始，点击图片关闭
 */
public class ImagePreviewActivity extends BaseActivity {

    public ArrayList<ImageInfo> imageInfos;
    public ViewPager viewPager;
    public TextView indexText;

    @Override
    public void getIntentData() {
        imageInfos = getIntent().getParcelableArrayListExtra("IMAGE_INFOS");
        if (imageInfos == null) {
            // An empty list keeps getCount and updateIndex working when the extra is missing.
            imageInfos = new ArrayList<>();
        }
    }

    @Override
    public View createContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexText = new TextView(this);
        indexText.setTextColor(0xFFFFFFFF);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24dp converted to pixels, so 72 px at density 3.0.
        params.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indexText, params);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("图片预览");
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                Glide.with(imageView).load(imageInfos.get(position).getUrl()).into(imageView);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes a page the pager no longer keeps; it is created again by instantiateItem
                // when the user returns.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
        // Clamped to the list: "CURRENT_ITEM" 7 with 3 images gives 2. With no images the min
        // gives -1 and the max raises it to 0.
        int current = Math.max(0, Math.min(getIntent().getIntExtra("CURRENT_ITEM", 0), imageInfos.size() - 1));
        viewPager.setCurrentItem(current);
        // Called directly because setCurrentItem during setup need not fire onPageSelected, as
        // with index 0, which is already current.
        updateIndex(current);
    }

    private void updateIndex(int position) {
        // Position 0 of 3 shows "1/3"; an empty list shows nothing.
        indexText.setText(imageInfos.isEmpty() ? "" : (position + 1) + "/" + imageInfos.size());
    }
}
