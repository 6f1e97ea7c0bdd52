/*
 * Shows one comment's detail page: the original comment in a header, a paged list of its replies
 * loaded by CommentPresenter, and praise and reply controls. The comment id read in getIntentData
 * is captured by both createAdapter and createPresenter, so it is null in both if they run before
 * it. CommentHeaderHelper inflates the header and writes headerRecyclerView and tvCommentNum back
 * onto the activity. onCommentUpdated and showTotalCount later fill those views. A successful
 * praise updates the local CommentInfo, broadcasts it, and redraws the praise button and count.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.CommentInfo;
import com.brivivia.android.ui.adapter.CommentListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import java.lang.ref.SoftReference;

import account.UserSession;

import broadcast.BroadcastSender;

import app.action.AppNavigator;

import loading.LoadingHelper;

import helper.BaseListHelper;

import paging.PageData;

import app.presenter.CommentPresenter;

import app.ui.DensityUtils;

/**
 * 评价详情
 */
public class CommentDetailActivity extends BaseListActivity<CommentPresenter, CommentInfo> implements CommentPresenter.CommentView, View.OnClickListener {

    /**
     * Key under which the launching Intent carries the comment id; getIntentData reads it.
     */
    public static String EXTRA_COMMENT_ID = "KEY_COMMENT_ID";

    /**
     * Assigned by CommentHeaderHelper.createHeaderView, not by view binding, so it stays null
     * until the header is inflated; onCommentUpdated dereferences it.
     */
    public RecyclerView headerRecyclerView;
    /**
     * Also assigned when the header is inflated; showTotalCount writes into it on every refresh
     * and load-more.
     */
    public TextView tvCommentNum;

    @BindView(R.id.tv_comment)
    public TextView mTvComment;
    @BindView(R.id.btn_praise)
    public AlphaButton mBtnPraise;
    @BindView(R.id.tv_praise_num)
    public TextView mTvPraiseNum;
    @BindView(R.id.ll_input_comment)
    public LinearLayout mLayoutInputComment;

    /**
     * Adapter for the header's copy of the original comment, rebuilt on each onCommentUpdated;
     * separate from the reply-list adapter returned by createAdapter.
     */
    public CommentListAdapter commentAdapter;
    public CommentInfo commentInfo;

    /**
     * Starts empty rather than null so the TextUtils.isEmpty checks in onCommentUpdated and
     * onClick treat missing app info as absent.
     */
    public String appId = "";
    public String appName = "";
    public String commentId;
    public AppInfo appInfo;
    public UserInfo userInfo;
    /**
     * Defaults to 1 until a comment arrives, then takes the comment's floor number, which is
     * passed on when opening the reply composer.
     */
    public int floorNum = 1;

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // commentId stays null when there is no Intent or no extra under EXTRA_COMMENT_ID.
            commentId = intent.getStringExtra(EXTRA_COMMENT_ID);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_comment_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("评价详情");
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<CommentInfo, ?> createAdapter() {
        // The reply list uses the detail type and is keyed by this screen's comment id.
        return new CommentListAdapter(CommentListAdapter.TYPE_COMMENT_DETAIL, commentId);
    }

    @Override
    public BaseListHelper createListHelper() {
        return new CommentHeaderHelper(this);
    }

    @Override
    public CommentPresenter createPresenter() {
        return new CommentPresenter(this, commentId);
    }

    /**
     * 评价顶部
     */
    public static class CommentHeaderHelper extends BaseListHelper<CommentInfo> {

        /**
         * Soft reference so the helper does not keep the activity reachable; both factory methods
         * fall back to the base views once it is cleared.
         */
        public final SoftReference<CommentDetailActivity> activityRef;

        public CommentHeaderHelper(CommentDetailActivity activity) {
            // Reads recyclerView and listCallback from the activity at construction, so those
            // must already be bound when createListHelper runs.
            super(activity.recyclerView, activity.listCallback);
            setLoadMoreEnabled(true);
            setBottomHint("本APP是有底线的");
            setEmptyText("有问题快来请教楼主~");
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            CommentDetailActivity activity = activityRef.get();
            if (activity == null) {
                return super.createHeaderView();
            }
            View view = View.inflate(activity, R.layout.app_view_header_comment_detail, null);
            // The header views are stored on the activity so its callbacks can fill them after
            // data arrives.
            activity.headerRecyclerView = view.findViewById(R.id.recycler_view);
            activity.tvCommentNum = view.findViewById(R.id.tv_comment_num);
            return view;
        }

        @Override
        public View createEmptyView() {
            CommentDetailActivity activity = activityRef.get();
            if (activity == null) {
                return super.createEmptyView();
            }
            // Empty view attached to the activity's list, 400dp tall after dp2px conversion,
            // showing the text set through setEmptyText.
            View view = LoadingHelper.EmptyViewBuilderConfig.create(1)
                        .attachTo(activity.recyclerView)
                        .setHeight(DensityUtils.dp2px(400.0F))
                        .setTip(getEmptyText())
                        .build();
            view.setBackgroundColor(Color.WHITE);
            return view;
        }
    }

    @Override
    public void onDataRefreshed(PageData<CommentInfo> data, boolean success) {
        super.onDataRefreshed(data, success);
        // Both a refresh and a load-more update the reply total from the page data.
        showTotalCount(data);
    }

    @Override
    public void onDataLoaded(PageData<CommentInfo> data, boolean success) {
        super.onDataLoaded(data, success);
        showTotalCount(data);
    }

    @Override
    public void onItemClick(int pos, CommentInfo data) {

    }

    @Override
    public void onCommentUpdated(CommentInfo info) {
        // A null update is ignored and the screen keeps its previous comment state.
        if (info == null) {
            return;
        }
        commentInfo = info;
        appInfo = commentInfo.getAppInfo();
        userInfo = commentInfo.getUserInfo();
        if (appInfo != null) {
            appName = appInfo.getAppName();
            appId = appInfo.getAppId();
        }
        // When the app name is empty, the title set in onCreate is kept.
        if (!TextUtils.isEmpty(appName)) {
            setTitleText(appName);
        }
        // The header list cannot scroll vertically, so it does not scroll separately from the
        // outer reply list that contains it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        headerRecyclerView.setLayoutManager(layoutManager);
        // A new header adapter is built on every update, of the app-comment type and keyed by the
        // app id.
        commentAdapter = new CommentListAdapter(CommentListAdapter.TYPE_APP_COMMENT, appId);
        commentAdapter.setCommentInfo(commentInfo);
        headerRecyclerView.setAdapter(commentAdapter);
        // Safe to call here because commentInfo was just set to a non-null value.
        updatePraiseView();
        floorNum = commentInfo.getFloorNum();
    }

    @Override
    public void onCommentDeleted(CommentInfo info) {
        if (info != null) {
            // The screen closes only when the deleted comment is the one it shows; an empty id
            // never matches.
            if (!TextUtils.isEmpty(info.getId()) && TextUtils.equals(info.getId(), commentId)) {
                finish();
            }
        }
    }

    @Override
    @OnClick({R.id.tv_comment, R.id.btn_praise, R.id.ll_input_comment})
    public void onClick(View v) {
        int id = v.getId();
        // tv_comment and ll_input_comment both open the reply composer, and btn_praise sends a
        // praise; both paths send a logged-out user to login first.
        if (id != R.id.ll_input_comment && id != R.id.tv_comment) {
            if (id == R.id.btn_praise) {
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    return;
                }
                presenter.praiseComment(commentId);
            }
        } else {
            if (!UserSession.isLogin()) {
                AppNavigator.openLogin();
                return;
            }
            // Replying needs the app id and user from onCommentUpdated; a tap before they arrive
            // does nothing.
            if (!TextUtils.isEmpty(appId) && userInfo != null) {
                AppNavigator.openSubmitComment(floorNum, appId, commentId, "请教楼主");
            }
        }
    }

    @Override
    public void onPraiseSuccess() {
        // Updates the counters locally without a reload: status becomes 1 and a count of 5 becomes
        // 6, and the updated object is broadcast under PRAISE_COMMENT_SUCCESS.
        if (commentInfo != null) {
            commentInfo.setPraiseStatus(1);
            commentInfo.setPraiseNum(commentInfo.getPraiseNum() + 1);
            Intent intent = new Intent(Actions.PRAISE_COMMENT_SUCCESS);
            intent.putExtra("commentInfo", commentInfo);
            BroadcastSender.send(intent);
            updatePraiseView();
        }
    }

    /**
     * A praise status of 1 gives the pressed drawable, a disabled button and link-coloured count;
     * any other value keeps the selector and an enabled button. commentInfo must be non-null.
     */
    public final void updatePraiseView() {
        mBtnPraise.setBackgroundResource(commentInfo.getPraiseStatus() == 1 ? R.drawable.app_ic_praise_pressed : R.drawable.app_selector_praise);
        mBtnPraise.setEnabled(commentInfo.getPraiseStatus() != 1);
        mTvPraiseNum.setText(String.valueOf(commentInfo.getPraiseNum()));
        mTvPraiseNum.setTextColor(getResources().getColor(commentInfo.getPraiseStatus() == 1 ? R.color.ppx_text_link : R.color.ppx_text_content));
    }

    public final void showTotalCount(PageData<CommentInfo> data) {
        if (data != null) {
            // A total of 12 renders as 全部回复（12）; null data leaves the label unchanged.
            tvCommentNum.setText("全部回复（" + data.getTotal() + "）");
        }
    }

}
