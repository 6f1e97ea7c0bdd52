/*
 * Shows a three-page swipeable feature guide with a row of indicator dots, and a start button that
 * appears only on the last page. The pager adapter builds one full-screen image per page. The page
 * listener redraws the dots and toggles the button. The button opens the main tabs and finishes,
 * and finish sets the static guideFinished flag.
 */
package com.brivivia.android.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseActivity;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import app.action.AppNavigator;

import app.ui.DensityUtils;

import app.device.ActivityUtils;

/**
 * 描述：功能引导
 */
public class GuideActivity extends BaseActivity {

    /**
     * Static, so it is shared across instances and outlives the activity; finish() sets it to
     * true.
     */
    public static boolean guideFinished = true;

    @BindView(R.id.ll_ad)
    public LinearLayout mLayoutIndicator;
    @BindView(R.id.vp)
    public ViewPager mViewPager;
    @BindView(R.id.btn_go)
    public AlphaButton mBtnGo;

    /**
     * 5dp converted to pixels, used as the padding on every side of each indicator dot.
     */
    public int densityDpi = DensityUtils.dp2px(5.0F);

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android 8.0 上不强制竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

		ActivityUtils.setTranslucentStatus(true, this);

        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the last of the adapter's three pages, so the start button only
                // shows at the end.
                mBtnGo.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener is registered after setCurrentItem(0), so the first set of dots is drawn
        // directly here.
        updateIndicator(0);
    }


    // 更新指示器
    public final void updateIndicator(int i){

        // All dots are rebuilt on every page change. The loop count of 3 matches getCount, and
        // only the dot at the selected index gets the selected shape.
        mLayoutIndicator.removeAllViews();
        for (int m = 0; m < 3; m++) {
            ImageView ivGiud = new ImageView(this);
            ivGiud.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ivGiud.setPadding(densityDpi, densityDpi, densityDpi, densityDpi);
            if (m == i) {
                ivGiud.setImageResource(R.drawable.app_shape_guide_indicator_selected);
            } else {
                ivGiud.setImageResource(R.drawable.app_shape_guide_indicator_unselected);

            }
            mLayoutIndicator.addView(ivGiud);
        }
    }

    @Override
    public void finish() {
        super.finish();
        guideFinished = true;
    }

    @OnClick({R.id.btn_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go:
                AppNavigator.openMainTabOnly(1, null);
                finish();
                break;
        }
    }

    public class GuidePagerAdapter extends PagerAdapter {
        private Activity mActivity;

        public GuidePagerAdapter(Activity activity) {
            mActivity = activity;
        }

        @Override
        public int getCount() {
            // Fixed at three pages; the indicator loop and the last-page check in onCreate rely on
            // this count.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the ImageView that instantiateItem returns, so identity
            // comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int resId = 0;
            switch (position) {
                case 0:
                    // In compliance mode the first page uses an alternate image; the other pages
                    // do not change.
                    resId = DensityUtils.isComplianceMode() ? R.drawable.app_img_guide_1_hegui : R.drawable.app_img_guide_1;
                    break;
                case 1:
                    resId = R.drawable.app_img_guide_2;
                    break;
                case 2:
                    resId = R.drawable.app_img_guide_3;
                    break;
            }
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(resId);
            container.addView(imageView);
            return imageView;
        }
    }
}
