/*
 * Paged list of the games a user is playing, either for the current user or for another user whose
 * id arrives in an intent extra. createPresenter builds a ListLoader and adds the ouserid
 * parameter only when userId is already set, so getIntentData has to run first for another user's
 * list to load. The nested list helper builds a header text view, stored as tipsView, and an empty
 * view. Both loading callbacks then feed each page's tips into that header. Tapping a game opens
 * its detail page, tagged with this page's source.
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
import com.brivivia.android.ui.adapter.PlayingGameAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.entity.AppInfo;

import java.lang.ref.SoftReference;

import app.action.AppNavigator;

import helper.BaseListHelper;
import loader.ListLoader;

import paging.PageData;

import loading.LoadingHelper;

import account.UserSession;

public class PlayingGamesActivity extends BaseListActivity<ListLoader<AppInfo>, AppInfo> {

    public String userId; // 用户 Id
    /**
     * Assigned by PlayingGamesListHelper.createHeaderView; showTips dereferences it, so the header
     * must be created before any page arrives.
     */
    public TextView tipsView; // 提示语

    @Override
    public ListLoader<AppInfo> createPresenter() {
        ListLoader<AppInfo> listLoader = new ListLoader<>(this, AppInfo.class, 13102, false);
        if (!TextUtils.isEmpty(userId)) {
            listLoader.addParam("ouserid", userId);
        }
        return listLoader;
    }

    @Override
    public void onItemClick(int position, AppInfo item) {
        AppNavigator.openGameDetailWithSource(item.getAppId(), item.getAppName(), getPageSource());
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new PlayingGameAdapter();
    }

    @Override
    public BaseListHelper createListHelper() {
        return new PlayingGamesListHelper(this);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        userId = getIntent().getStringExtra("INTENT_KEY_USER_ID");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("在玩游戏");
    }

    @Override
    public void onDataLoaded(PageData<AppInfo> pageData, boolean isRefresh) {
        super.onDataLoaded(pageData, isRefresh);
        showTips(pageData);

    }

    @Override
    public void onDataRefreshed(PageData<AppInfo> pageData, boolean isSuccess) {
        super.onDataRefreshed(pageData, isSuccess);
        showTips(pageData);

    }

    /**
     * Tips are rendered as HTML. A null page or empty tips hides the header text, so a refresh
     * without tips clears earlier ones.
     */
    public final void showTips(PageData<AppInfo> pageData) {
        if (pageData != null && !TextUtils.isEmpty(pageData.getTips())) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(Html.fromHtml(pageData.getTips()));
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    public static class PlayingGamesListHelper extends BaseListHelper<AppInfo> {
        /**
         * Soft reference to the activity; once it has been cleared, the header and empty view fall
         * back to the base helper's versions.
         */
        public final SoftReference<PlayingGamesActivity> activityRef;

        public PlayingGamesListHelper(PlayingGamesActivity activity) {
            super(activity.recyclerView, activity.listCallback);
            // The list counts as the user's own when they are logged in and the id is either empty
            // or equal to the session user id. One's own id gets the prompt to go find games, and
            // any other id gets the neutral text.
            boolean isMine = UserSession.isLogin() && (TextUtils.isEmpty(activity.userId) || TextUtils.equals(UserSession.getUserId(), activity.userId));
            String tips = isMine ? "没有在玩的游戏，快去找游戏玩吧>>" : "TA最近没有玩过游戏哦";
            setEmptyText(tips);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            PlayingGamesActivity activity = activityRef.get();
            if (activity == null) {
                return super.createHeaderView();
            }
            View header = LayoutInflater.from(activity).inflate(R.layout.app_view_header_simple_text, activity.recyclerView, false);
            activity.tipsView = header.findViewById(R.id.tv_content);
            return header;
        }

        @Override
        public View createEmptyView() {
            PlayingGamesActivity activity = activityRef.get();
            if (activity == null) {
                return super.createEmptyView();
            }

            // Recomputed here rather than stored, so the click target follows the login state at
            // the moment the empty view is built. Only one's own list gets a tap, and that tap
            // calls openMainTabOnly(1, null).
            boolean isMine = UserSession.isLogin() && (TextUtils.isEmpty(activity.userId) || TextUtils.equals(UserSession.getUserId(), activity.userId));
            return LoadingHelper.EmptyViewBuilderConfig.create(1).attachTo(activity.recyclerView).setTip(getEmptyText()).setClickListener(isMine ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.openMainTabOnly(1, null);
                }
            } : null).build();
        }
    }
}
