/*
 * Shows a paged list of treasure products, loaded by a ListLoader. The list header holds a
 * description, a rule button and a my-treasure button, and the nested HeaderEmptyViewFactory
 * inflates it and stores those views in the activity's fields. Creating the header also calls
 * setupTitleBar, which relies on buttonsLayout already being set. Scrolling the list turns its
 * offset into a fade for the title background, the back-button tint and the title text. The extra
 * JSON of each loaded page supplies the description text and the shared ruleUrl. Item taps and the
 * my-treasure button require login, a bound phone and identity registration, in that order.
 */
package com.brivivia.android.ui.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.android.ui.adapter.SeizeTreasureEntranceListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.ui.widget.button.AlphaLinearLaoyut;

import util.ToastUtils;

import helper.BaseListHelper;
import loader.ListLoader;

import paging.PageData;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import helper.ActivityProvider;

import app.action.AppNavigator;

import analytics.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.DensityUtils;

import account.UserSession;

import app.device.ActivityUtils;

/**
 * 积分夺宝入口页
 */
public class SeizeTreasureEntranceActivity extends BaseListActivity<ListLoader<SeizeTreasureBaseInfo>, SeizeTreasureBaseInfo> implements View.OnClickListener {

    @BindView(R.id.layout_title)
    public LinearLayout mLayoutTitle;

    @BindView(R.id.view_status)
    public View mViewStatus;
    @BindView(R.id.ll_content)
    public LinearLayout mViewContent;

    public SeizeTreasureEntranceListAdapter listAdapter;
    public LinearLayout buttonsLayout; // 规则和我的积分宝按钮所在
    public AlphaLinearLaoyut ruleLayout;
    public AlphaLinearLaoyut myTreasureLayout;
    public TextView descView;
    /**
     * Static, so it is shared by every instance. It stays null or empty until showExtra runs, and
     * until then the rule button only shows a toast.
     */
    public static String ruleUrl;
    public HeaderEmptyViewFactory headerFactory;
    public int statusBarHeight = 0;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_seize_treasure;
    }

    /**
     * 创建对应的 具体子类presenter
     */
    @Override
    public ListLoader<SeizeTreasureBaseInfo> createPresenter() {
        return new ListLoader<>(this, SeizeTreasureBaseInfo.class, 11117, false);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<SeizeTreasureBaseInfo, ?> createAdapter() {
        listAdapter = new SeizeTreasureEntranceListAdapter();
        return listAdapter;
    }

    @Override
    public BaseListHelper createListHelper() {
        // Built on the first call and reused on later ones.
        if (headerFactory == null) {
            headerFactory = new HeaderEmptyViewFactory(this);
        }
        return headerFactory;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setTranslucentStatus(true, this);
        setTitleText("积分夺宝");
    }


    /**
     * 处理滚动距离
     */
    public int getScrollOffset() {
        // Estimates the scroll distance as if every item had the first visible item's height.
        // Example: first visible position 2, height 300, top −50 gives 2 × 300 + 50 = 650. Returns
        // 0 when there is no layout manager or no view at that position.
        int offset = 0;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            View item = linearLayoutManager.findViewByPosition(firstVisibleItem);
            if (item != null) {
                offset = firstVisibleItem * item.getHeight() - item.getTop();
            }
        }
        return offset;
    }

    /**
     * 初始化 标题栏，状态栏
     */
    public final void setupTitleBar() {
        contentView.setBackgroundColor(getResources().getColor(R.color.ppx_view_transparent));
        statusBarHeight = ActivityUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = mViewStatus.getLayoutParams();
        // The status placeholder takes the status bar height, and the header buttons are padded
        // down by the same amount so they sit below the status bar.
        layoutParams.height = statusBarHeight;
        buttonsLayout.setPadding(0, statusBarHeight, 0, 0);
        titleBar.setBackgroundResource(android.R.color.transparent);
        // mutate() keeps the alpha changes in applyTitleAlpha on this background only.
        Drawable drawable = getResources().getDrawable(R.color.ppx_view_white).mutate();
        mLayoutTitle.setBackground(drawable);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getScrollOffset() <= 0) {
                    applyTitleAlpha(0);
                } else {
                    // The value passed on is offset / 400 × 255, not pixels. Example: an offset of
                    // 200 gives 127.5, which applyTitleAlpha then divides by 73 dp in pixels.
                    float distance = (float) getScrollOffset() / 400 * 255;
                    applyTitleAlpha(distance);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // The header starts transparent, before any scroll event arrives.
        applyTitleAlpha(0F); // 默认为0
    }

    @Override
    public void onItemClick(int index, SeizeTreasureBaseInfo item) {
        // The same three account checks as the my-treasure button. Each failure opens the matching
        // screen and returns.
        if (!UserSession.isLogin()) {
            AppNavigator.openLogin();
            showToast("请先登录");
            return;
        }
        if(TextUtils.isEmpty(UserSession.getUserInfo().getPhone())){
            AppNavigator.openRebindPhone();
            ToastUtils.show("请先绑定手机号");
            return;
        }
        if(UserSession.getUserInfo().getIsIdentityReg() != 1){
            AppNavigator.openIdentityCollect();
            ToastUtils.show("请先实名认证");
            return;
        }

        if (item != null) {
            // Opens the detail screen with its flag always set to false.
            AppNavigator.openSeizeTreasureDetail(item.getProductId(), item.getOpenNum(), false);
        }
    }

    /**
     * 处理 标题栏，父容器的渐变透明效果
     */
    public final void applyTitleAlpha(float distance) {
        int halfTitleH = DensityUtils.dp2px(73.0F);
        // Clamped at 1. Example: when DensityUtils.dp2px(73) returns 219, a distance of 127.5
        // gives about 0.58, so the background alpha becomes (int) 148.9 = 148.
        float tempAlpha = Math.min(1, distance / halfTitleH);

        int alpha = (int) Math.min(255, tempAlpha * 255);
        Drawable background = mLayoutTitle.getBackground();
        if (background != null) {
            background.setAlpha(alpha);
        }
        // Near the top the back icon is tinted white over the header; once scrolled, the tint is
        // removed and the icon shows its own colors.
        if (distance < 1.0F) {
            ImageViewCompat.setImageTintList(mBackButton, ColorStateList.valueOf(getResources().getColor(R.color.ppx_view_white)));
        } else {
            ImageViewCompat.setImageTintList(mBackButton, null);
        }

        titleTextView.setAlpha(tempAlpha);
    }

    @Override
    public void reportPageDuration() {
        super.reportPageDuration();
        HashMap<String, String> umengMap = new HashMap<>();
        umengMap.put("entranceID", "75");
        umengMap.put("entranceName", "积分夺宝");
        umengMap.put("duration", String.valueOf(duration));
        AnalyticsTracker.track("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", umengMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_rule: // 规则
                if (TextUtils.isEmpty(ruleUrl)) {
                    ToastUtils.show("稍后重试");
                } else {
                    AppNavigator.openGameWeb(ruleUrl, "夺宝规则", null);
                }
                break;
            case R.id.layout_my_treasure: // 我的积分宝
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                    return;
                }
                if(TextUtils.isEmpty(UserSession.getUserInfo().getPhone())){
                    AppNavigator.openRebindPhone();
                    ToastUtils.show("请先绑定手机号");
                    return;
                }
                if(UserSession.getUserInfo().getIsIdentityReg() != 1){
                    AppNavigator.openIdentityCollect();
                    ToastUtils.show("请先实名认证");
                    return;
                }
                AppNavigator.openMyTreasureRecord();
                break;
            default:

                break;
        }
    }

    @Override
    public void onDataLoaded(PageData<SeizeTreasureBaseInfo> data, boolean isRefresh) {
        // Called for every further page as well, so a later page with an extra overwrites the
        // description and the rule link.
        super.onDataLoaded(data, isRefresh);
        showExtra(data);
    }

    /**
     * The first page, which arrives as a refresh, carries the desc and rule link too.
     */
    @Override
    public void onDataRefreshed(PageData<SeizeTreasureBaseInfo> data, boolean success) {
        super.onDataRefreshed(data, success);
        showExtra(data);
    }

    public final void showExtra(PageData<SeizeTreasureBaseInfo> data) {
        // 处理rule_url和文案
        String extra = data.getExtra();
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject object = new JSONObject(extra);
                // optString returns an empty string for a missing key, so a missing key blanks the
                // text and empties ruleUrl.
                String desc = object.optString("desc");
                String ruleUrl = object.optString("rule_url");
                descView.setText(desc);
                SeizeTreasureEntranceActivity.ruleUrl = ruleUrl;
            } catch (JSONException e) {
                // Malformed JSON is printed and ignored, and the earlier values remain.
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建列表头部和空视图
     */
    public static class HeaderEmptyViewFactory extends BaseListHelper<SeizeTreasureBaseInfo> {
        /**
         * The soft reference lets the activity be collected; once it is gone, both factory methods
         * fall back to the base views.
         */
        public final SoftReference<SeizeTreasureEntranceActivity> activityRef;

        public HeaderEmptyViewFactory(SeizeTreasureEntranceActivity activity) {
            // Reads recyclerView and listCallback, so these must exist before the factory is
            // built.
            super(activity.recyclerView, activity.listCallback);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            SeizeTreasureEntranceActivity act = activityRef.get();
            if (act == null) {
                return super.createHeaderView();
            }

            // Inflated against recyclerView for its layout params, but not attached to it; the
            // caller places it.
            View headerView = LayoutInflater.from(act).inflate(R.layout.app_view_header_seize_treasure_entrance, act.recyclerView, false);
            act.buttonsLayout = headerView.findViewById(R.id.view_buttons);
            act.descView = headerView.findViewById(R.id.tv_desc);
            act.ruleLayout = headerView.findViewById(R.id.layout_rule);
            act.myTreasureLayout = headerView.findViewById(R.id.layout_my_treasure);
            act.ruleLayout.setOnClickListener(act);
            act.myTreasureLayout.setOnClickListener(act);
            // Must come after buttonsLayout is assigned, because setupTitleBar pads it.
            act.setupTitleBar();

            return headerView;
        }

        @Override
        public View createEmptyView() {
            SeizeTreasureEntranceActivity act = activityRef.get();
            if (act == null) {
                return super.createEmptyView();
            }

            // Inflated for the empty state in the same way as the header.
            View loadView = LayoutInflater.from(act).inflate(R.layout.app_view_load_empty, act.recyclerView, false);
            return loadView;
        }
    }
}
