/*
 * Shows the list of games (AppInfo) that the presenter loads, as the first step of picking a game
 * and then a role. The type comes from the KEY_TYPE intent extra and is used in three places: the
 * SelectRolePresenter constructor, the header tip's visibility, and the role-list screen opened
 * when a game is tapped. The nested GameHeaderProvider builds the list helper and its text header,
 * reaching the activity's fields through static accessors. When the presenter reports a chosen
 * role through onRoleSelected, this screen closes.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.SelectGameListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.entity.AccountRoleInfo;
import com.brivivia.sdk.common.entity.AppInfo;

import app.action.AppNavigator;

import app.presenter.SelectRolePresenter;

import dialog.ConfirmDialog;

import config.AppConfig;

import helper.BaseListHelper;

import java.lang.ref.SoftReference;

/**
 * 申请卖号 - 选择游戏
 */
public class SelectGameListActivity
        extends BaseListActivity<SelectRolePresenter, AppInfo>
        implements SelectRolePresenter.SelectRoleView {
    /**
     * Intent extra key read by getIntentData. If the extra is missing, type stays 0.
     */
    public static final String KEY_TYPE = "KEY_TYPE";

    /**
     * Value of the KEY_TYPE extra. It is passed to the presenter and forwarded with each tapped
     * game, and when it equals 1 the header tip is hidden.
     */
    public int type;

    /**
     * List helper with load-more and refresh turned off. It keeps the activity only through a
     * SoftReference, so the helper does not hold it strongly.
     */
    public static class GameHeaderProvider extends BaseListHelper<AppInfo> {
        public final SoftReference<SelectGameListActivity> activityRef;

        public GameHeaderProvider(SelectGameListActivity activity) {
            // The activity's recyclerView and listCallback are read here, so both must already be
            // set when createHeaderProvider runs.
            super(SelectGameListActivity.getRecyclerView(activity), SelectGameListActivity.getLoader(activity));
            setLoadMoreEnabled(false);
            setRefreshEnabled(false);
            setEmptyText("无可申请卖号的游戏");
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            // The SoftReference may already be cleared. In that case the base helper's header is
            // returned instead of the tip header.
            SelectGameListActivity activity = activityRef.get();
            if (activity == null) {
                return super.createHeaderView();
            }
            // The view is inflated with the RecyclerView as parent for its layout params but is
            // not attached to it; it is returned to the caller.
            View headerView = LayoutInflater.from(activity).inflate(R.layout.app_view_header_simple_text,
                    SelectGameListActivity.getHeaderParent(activity), false);
            SelectGameListActivity.setHeaderText(activity, (TextView) headerView.findViewById(R.id.tv_content));
            // 8 and 0 are View.GONE and View.VISIBLE, so a null or empty AppConfig.selectGameTip
            // hides the tip text.
            SelectGameListActivity.getHeaderText(activity).setVisibility(TextUtils.isEmpty(AppConfig.selectGameTip) ? 8 : 0);
            SelectGameListActivity.getHeaderText(activity).setBackgroundResource(R.color.ppx_view_bg);
            SelectGameListActivity.getHeaderText(activity).setText(AppConfig.selectGameTip);
            // Tapping the tip opens a single-button ConfirmDialog showing
            // AppConfig.selectGameTipDetail, with the cancel text as that button's label.
            SelectGameListActivity.getHeaderText(activity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity == null) return;
                    ConfirmDialog dialog = new ConfirmDialog(activity, AppConfig.selectGameTipDetail);
                    dialog.setSingleButton(true);
                    dialog.setTitleText("提示");
                    dialog.setCancelText("确定");
                    dialog.show();
                }
            });
            // This overrides the visibility set above. With type 1 the tip is hidden even when the
            // tip text is non-empty.
            if (SelectGameListActivity.getType(activity) == 1) {
                SelectGameListActivity.getHeaderText(activity).setVisibility(View.GONE);
            }
            return headerView;
        }
    }

    /**
     * Static accessors that let the nested GameHeaderProvider read and write the activity's
     * fields; getHeaderParent returns the same recyclerView as getRecyclerView.
     */
    public static int getType(SelectGameListActivity activity) {
        return activity.type;
    }

    public static RecyclerView getRecyclerView(SelectGameListActivity activity) {
        return activity.recyclerView;
    }

    public static ListController.Callback getLoader(SelectGameListActivity activity) {
        return activity.listCallback;
    }

    public static RecyclerView getHeaderParent(SelectGameListActivity activity) {
        return activity.recyclerView;
    }

    public static TextView setHeaderText(SelectGameListActivity activity, TextView textView) {
        activity.headerText = textView;
        return activity.headerText;
    }

    public static TextView getHeaderText(SelectGameListActivity activity) {
        return activity.headerText;
    }

    /**
     * The tip TextView, assigned in GameHeaderProvider.createHeaderView. It stays null until the
     * header has been built.
     */
    public TextView headerText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("选择游戏");
    }

    @Override
    public SelectRolePresenter createPresenter() {
        // The presenter receives type as it stands when this is called, so getIntentData must
        // already have filled it in.
        return new SelectRolePresenter(this, type);
    }

    @Override
    public void getIntentData() {
        type = getIntent().getIntExtra(KEY_TYPE, 0);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new SelectGameListAdapter();
    }

    @Override
    public BaseListHelper createListHelper() {
        return new GameHeaderProvider(this);
    }

    @Override
    public void onItemClick(int position, AppInfo obj) {
        if (obj != null) {
            // Null items are ignored. Otherwise the game and the current type are passed on to the
            // role-list screen.
            AppNavigator.openSelectRoleList(obj, type);
        }
    }

    @Override
    public void onRoleSelected(AppInfo selectedApp, AccountRoleInfo selectedRole) {
        // Closes the game list once a role has been reported as chosen.
        finish();
    }
}
