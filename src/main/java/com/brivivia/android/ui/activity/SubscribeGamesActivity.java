/*
 * Shows a paged list of games that the user whose id is in the intent has subscribed to. The base
 * list activity drives the loading. This class adds a tips header filled from each page, item taps
 * that open the game detail, and long-press deletion through the presenter for items in state 1.
 * SubscribeListConfig builds the header and empty views, holding the activity through a
 * SoftReference and writing the header TextView back into it. The empty view gets a link to new
 * games only when the viewer is looking at their own list.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.CommonAppDownloadAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.entity.AppInfo;

import dialog.ConfirmDialog;

import helper.BaseListHelper;

import java.lang.ref.SoftReference;

import paging.PageData;

import loading.LoadingHelper;

import app.action.AppNavigator;
import app.action.ProgressDialogHelper;

import app.presenter.SubscribeGamesPresenter;

import account.UserSession;

/**
 * 游戏预约列表
 */
public class SubscribeGamesActivity extends
        BaseListActivity<SubscribeGamesPresenter, AppInfo> implements
        SubscribeGamesPresenter.SubscribeGamesCallback {

    public String userId;

    public TextView headerTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so userId is already set if the base class calls
        // createPresenter or createListHelper during creation.
        userId = getIntent().getStringExtra("INTENT_KEY_USER_ID");

        super.onCreate(savedInstanceState);

        setTitleText("游戏预约");

        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener<AppInfo>() {
            @Override
            public boolean onItemLongClick(int position, final AppInfo info) {
                if (info == null) {
                    return false;
                }
                // Only items in state 1 get the delete prompt. Any other non-null item still
                // consumes the long press by returning true.
                if (info.getState() == 1) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(SubscribeGamesActivity.this, "确定从当前列表中删除该游戏？");
                    confirmDialog.setCancelText("取消");
                    confirmDialog.setConfirmButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The outcome comes back through the callback methods, and on success
                            // through onDeleteSuccess.
                            presenter.deleteGame(info.getAppId());
                        }
                    });
                    confirmDialog.show();
                }
                return true;
            }
        });
    }

    @Override
    public void onItemClick(int position, AppInfo itemData) {
        if (itemData != null) {
            AppNavigator.openGameDetailWithSource(itemData.getAppId(), itemData.getAppName(), getPageName());
        }
    }

    @Override
    public SubscribeGamesPresenter createPresenter() {
        return new SubscribeGamesPresenter(this, userId);
    }

    @Override
    public void onDeleteSuccess(String msg) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // Removes the item using the string the presenter passed in, without reloading the list.
        adapter.removeItem(msg);
        showToast("删除成功");
    }

    @Override
    public void onDataRefreshed(PageData<AppInfo> pageData, boolean isRefresh) {
        super.onDataRefreshed(pageData, isRefresh);
        // Both refresh and load-more update the header, so it reflects the tips of the latest page
        // received.
        updateHeaderText(pageData);
    }

    @Override
    public void onDataLoaded(PageData<AppInfo> pageData, boolean isRefresh) {
        super.onDataLoaded(pageData, isRefresh);
        updateHeaderText(pageData);
    }

    /**
     * Depends on headerTextView having been set by createHeaderView. Tips are rendered as HTML,
     * and a null page or empty tips hides the header.
     */
    public final void updateHeaderText(PageData<AppInfo> pageData) {
        if (pageData == null || TextUtils.isEmpty(pageData.getTips())) {
            headerTextView.setVisibility(View.GONE);
        } else {
            headerTextView.setVisibility(View.VISIBLE);
            headerTextView.setText(Html.fromHtml(pageData.getTips()));
        }
    }

    @Override
    public void showDeletingDialog() {
        // 删除游戏
        ProgressDialogHelper.getInstance().showDialog("正在删除中...");
    }

    @Override
    public void hideDeletingDialog() {
        ProgressDialogHelper.getInstance().dismissDialog();
    }


    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new CommonAppDownloadAdapter();
    }

    @Override
    public BaseListHelper createListHelper() {
        return new SubscribeListConfig(this);
    }

    /**
     * Reaches the activity through a SoftReference. When the reference has been cleared, each
     * factory falls back to the base helper's view.
     */
    public static class SubscribeListConfig extends BaseListHelper<AppInfo> {
        public final SoftReference<SubscribeGamesActivity> activityRef;

        public SubscribeListConfig(SubscribeGamesActivity activity) {
            super(activity.recyclerView, activity.listCallback);
            // The viewer is on their own list when logged in and the list's user id is either
            // empty or equal to the session user id. Example: logged in as "42" and viewing "42"
            // counts as their own list; viewing "7", or viewing while logged out, gets the
            // other-user text.
            String emptyText;
            // 仅自己可以看到引导点击
            boolean showAction = UserSession.isLogin()
                    && (TextUtils.isEmpty(activity.userId)
                    || TextUtils.equals(UserSession.getUserId(), activity.userId));
            if (showAction) {
                emptyText = "没有预约的游戏，快去看看新游吧>>";
            } else {
                emptyText = "TA没有预约过游戏哦";
            }
            setEmptyText(emptyText);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            final SubscribeGamesActivity activity = activityRef.get();
            if (activity == null) {
                return super.createHeaderView();
            }
            View value = LayoutInflater.from(activity).inflate(R.layout.app_view_header_simple_text, activity.recyclerView, false);
            // Hands the header's text view to the activity so updateHeaderText can fill it.
            activity.headerTextView = value.findViewById(R.id.tv_content);
            return value;
        }

        @Override
        public View createEmptyView() {
            final SubscribeGamesActivity activity = activityRef.get();
            if (activity == null) {
                return super.createEmptyView();
            }
            // 仅自己可以看到引导点击
            boolean showAction = UserSession.isLogin()
                    && (TextUtils.isEmpty(activity.userId)
                    || TextUtils.equals(UserSession.getUserId(), activity.userId));
            return LoadingHelper.EmptyViewBuilderConfig
                    .create(1)
                    .attachTo(activity.recyclerView)
                    .setTip(getEmptyText())
                    .setClickListener(showAction ? new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppNavigator.openNewGameDefault(activity.getPageName());
                        }
                    } : null)
                    .build();
        }
    }
}
