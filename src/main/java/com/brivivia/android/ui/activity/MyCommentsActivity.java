/*
 * Pages through comments written by either the logged-in user or another user named in the intent.
 * The loader asks for list type 13105 and adds "ouserid" only when the target differs from the
 * session user. The title and empty text choose between own-page and other-user wording. A helper
 * subclass inflates a header text view and gives it to the activity, which shows each page's tips
 * there as HTML after every load or refresh.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.action.AppNavigator;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.CommentInfo;
import com.brivivia.android.ui.adapter.MyCommentListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import helper.BaseListHelper;
import loader.ListLoader;

import paging.PageData;

import java.lang.ref.SoftReference;

import account.UserSession;

/**
 * 我的点评 / TA 的点评
 */
public class MyCommentsActivity extends BaseListActivity<ListLoader<CommentInfo>, CommentInfo> {
    /**
     * 默认是取自己的点评，如果想取 TA 的，就要传用户ID
     */
    public String userId;

    /**
     * Set by CommentListDelegate.createHeaderView; showHeaderText expects it to be non-null by
     * then.
     */
    public TextView emptyTextView;

    @Nullable
    @Override
    public BaseRecyclerAdapter<CommentInfo, ?> createAdapter() {
        return new MyCommentListAdapter();
    }

    @Override
    public ListLoader<CommentInfo> createPresenter() {
        ListLoader<CommentInfo> listLoader = new ListLoader<>(this, CommentInfo.class,
                13105, false);

        ArrayMap<String,Object> params = new ArrayMap<>();
        // Example: session "42" with userId "42" gives "" and no param; userId "7" sends "7"; a
        // null userId is empty, so no param is sent either. The loader reads userId here, so
        // getIntentData must already have run.
        String pageUserId = TextUtils.equals(UserSession.getUserId(), userId)
                ? "" : userId;
        if (!TextUtils.isEmpty(pageUserId)) {
            params.put("ouserid", pageUserId);
        }

        listLoader.setParams(params);
        return listLoader;
    }

    @Override
    public void onItemClick(int position, CommentInfo itemData) {
        if(itemData == null || itemData.getJumpInfo() == null){
            return;
        }
        AppNavigator.handleJump(itemData.getJumpInfo());
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        userId = getIntent().getStringExtra("INTENT_KEY_USER_ID");
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Unlike the loader's check, this also requires a login. A logged-out user with no id
        // therefore gets the other-user title, while the request still carries no "ouserid".
        boolean isOwnPage = UserSession.isLogin()
                && (TextUtils.isEmpty(userId)
                || TextUtils.equals(UserSession.getUserId(), userId));



        setTitleText(isOwnPage ? "我的点评":"TA的点评");
    }

    public final void showHeaderText(PageData<CommentInfo> pageData){
        // Tips are shown as HTML; a null page or empty tips hides the header text.
        if(pageData != null && !TextUtils.isEmpty(pageData.getTips())){
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(Html.fromHtml(pageData.getTips()));
        }else{
            emptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataLoaded(PageData<CommentInfo> pageData, boolean clearAllBefore) {
        super.onDataLoaded(pageData, clearAllBefore);
        showHeaderText(pageData);
    }

    @Override
    public void onDataRefreshed(PageData<CommentInfo> pageData, boolean clearAllBefore) {
        super.onDataRefreshed(pageData, clearAllBefore);
        showHeaderText(pageData);
    }

    @Override
    public BaseListHelper createListHelper() {
        return new CommentListDelegate(this);
    }

    public static class CommentListDelegate extends BaseListHelper<CommentInfo> {
        /**
         * A soft reference lets the activity be reclaimed under memory pressure; once it is
         * cleared, createHeaderView falls back to the base header.
         */
        public final SoftReference<MyCommentsActivity> activityRef;
        public CommentListDelegate(MyCommentsActivity activity) {
            // The activity's recyclerView and listCallback must be ready when createListHelper is
            // called.
            super(activity.recyclerView, activity.listCallback);

            boolean isOwnPage = UserSession.isLogin()
                    && (TextUtils.isEmpty(activity.userId)
                    || TextUtils.equals(UserSession.getUserId(), activity.userId));

            setEmptyText(isOwnPage
                    ? "你还没有评价过游戏或评论过攻略哦"
                    : "TA没有点评过游戏哦"
            );

            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            MyCommentsActivity activity = activityRef.get();
            if(activity == null){
                return super.createHeaderView();
            }
            View headerView = LayoutInflater.from(activity).inflate(R.layout.app_view_header_simple_text,activity.recyclerView,false);
            // Hands the header's text view back to the activity for showHeaderText.
            activity.emptyTextView = headerView.findViewById(R.id.tv_content);
            return headerView;
        }
    }
}
