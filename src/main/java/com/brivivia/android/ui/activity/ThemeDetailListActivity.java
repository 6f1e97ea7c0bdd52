/*
 * Shows the games of one topic, whose id and title come from the intent. The presenter receives
 * the topic id and later calls setCoverUrl, which shows or hides the cover in the header. The
 * header views are created by ThemeDetailListConfig and written back into this activity's fields.
 * The page name includes the title, and the time spent on the page is reported together with the
 * topic id.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.CommonAppRebateAdapter;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import app.action.AppNavigator;

import app.presenter.ThemeDetailListPresenter;

import helper.BaseListHelper;

import analytics.AnalyticsTracker;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 专题详情页
 */
public class ThemeDetailListActivity extends
        BaseListActivity<ThemeDetailListPresenter, AppInfo> implements
        ThemeDetailListPresenter.ThemeDetailListCallback {

    public String topicId;
    public String title;

    public ImageView headerImage;
    public View headerLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so topicId is already set if the base class builds the
        // presenter during creation.
        topicId = getIntent().getStringExtra("intent_key_id");
        title = getIntent().getStringExtra("intent_key_title");

        super.onCreate(savedInstanceState);

        setTitleText(TextUtils.isEmpty(title) ? "专题详情" : title);
        recyclerView.setBackgroundResource(R.color.ppx_view_white);
        // Example: title "RPG" gives the page name "专题详情(RPG)", which is also passed as the source
        // when a game is opened.
        setPageName(TextUtils.isEmpty(title) ? "专题详情" : "专题详情(" + title + ")");
    }

    @Override
    public void onItemClick(int position, AppInfo itemData) {
        AppNavigator.openGameDetailWithSource(itemData.getAppId(), itemData.getAppName(), getPageName());
    }

    @Override
    public ThemeDetailListPresenter createPresenter() {
        return new ThemeDetailListPresenter(this, topicId);
    }

    @Override
    public void reportPageDuration() {
        super.reportPageDuration();

        HashMap<String, String> map = new HashMap<>();
        // String.valueOf turns a null topicId into "null". duration comes from the base class and
        // is reported after super has sent its own report.
        map.put("topicID", String.valueOf(topicId));
        map.put("duration", String.valueOf(duration));
        AnalyticsTracker.track("NEW_ACTION_DURATION_SPECIAL_TOPIC", map);
    }

    @Override
    public void setCoverUrl(final String coverUrl) {
        // Relies on headerLayout and headerImage having been set by createHeaderView. A null or
        // empty URL hides the cover area.
        if (TextUtils.isEmpty(coverUrl)) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            // Loading with the application context ties the request to the app rather than to this
            // activity's lifecycle. DATA caches the fetched original on disk, and the default icon
            // shows until the image arrives.
            Glide.with(BaseApplication.getInstance()).load(coverUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon).into(headerImage);
        }
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new CommonAppRebateAdapter();
    }

    @Override
    public BaseListHelper createListHelper() {
        return new ThemeDetailListConfig(this);
    }

    /**
     * Header factory for the list. It holds the activity softly and falls back to the base header
     * once the reference has been cleared.
     */
    public static class ThemeDetailListConfig extends BaseListHelper<AppInfo> {
        public final SoftReference<ThemeDetailListActivity> activityRef;

        public ThemeDetailListConfig(ThemeDetailListActivity activity) {
            super(activity.recyclerView, activity.listCallback);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            final ThemeDetailListActivity activity = activityRef.get();
            if (activity == null) {
                return super.createHeaderView();
            }
            View value = LayoutInflater.from(activity).inflate(R.layout.app_view_header_theme_detail, activity.recyclerView, false);
            // setCoverUrl later uses these two fields to show or hide the cover.
            activity.headerImage = value.findViewById(R.id.iv_image);
            activity.headerLayout = value.findViewById(R.id.layout_img);
            return value;
        }
    }
}
