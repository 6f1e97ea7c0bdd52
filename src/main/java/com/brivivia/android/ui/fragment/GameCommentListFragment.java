/*
 * Shows a game's rating summary as a list header above that game's comments, with switching
 * between hot and new order. appId is read from the arguments and feeds both the CommentListPage
 * presenter and the adapter, so readArguments must run before createPresenter and createAdapter.
 * The list helper builds the header lazily, and the score can arrive earlier or later through
 * setScoreInfo. bindScore is called from both places and draws only once the header binding and
 * the score both exist. The presenter reports the total count through onCommentCount.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.CommentInfo;
import com.brivivia.android.databinding.AppViewCommentListHeaderBinding;
import com.brivivia.android.ui.adapter.CommentListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.ScoreInfo;

import app.action.AppNavigator;
import app.presenter.CommentListPage;
import helper.BaseListHelper;

/**
 * 游戏详情的“社区”页：评分头部和该游戏的评价列表，可按最热/最新排序
 */
public class GameCommentListFragment extends BaseListFragment<CommentListPage, CommentInfo>
        implements CommentListPage.CommentListCallback {

    public String appId;
    public ScoreInfo scoreInfo;
    public AppViewCommentListHeaderBinding headerBinding;

    public static GameCommentListFragment newInstance(String appId, String pageName, String pageSource) {
        GameCommentListFragment fragment = new GameCommentListFragment();
        // appId is added to the bundle that carries the page name and source, so readArguments can
        // read it back from the fragment's arguments.
        Bundle bundle = fragment.buildPageArguments(pageName, pageSource);
        bundle.putString("appId", appId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            appId = getArguments().getString("appId");
        }
    }

    @Override
    public CommentListPage createPresenter() {
        return new CommentListPage(this, appId);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<CommentInfo, ?> createAdapter() {
        return new CommentListAdapter(CommentListAdapter.TYPE_APP_COMMENT, appId);
    }

    @Override
    public BaseListHelper<CommentInfo> createListHelper() {
        return new BaseListHelper<CommentInfo>(recyclerView, listCallback) {
            @Override
            public View createHeaderView() {
                View header = LayoutInflater.from(getContext()).inflate(R.layout.app_view_comment_list_header, recyclerView, false);
                headerBinding = AppViewCommentListHeaderBinding.bind(header);
                headerBinding.ruleLayout.setVisibility(View.GONE);
                headerBinding.showStrategyText.setVisibility(View.GONE);
                headerBinding.showHotText.setOnClickListener(v -> selectSort(0));
                headerBinding.showNewsText.setOnClickListener(v -> selectSort(1));
                // -1 applies the presenter's current sort to the newly inflated tabs without
                // changing the sort.
                selectSort(-1);
                bindScore();
                return header;
            }
        };
    }

    /**
     * 0 最热，1 最新；-1 只刷新样式
     */
    public void selectSort(int sort) {
        if (sort >= 0 && presenter != null) {
            presenter.setCommentSort(sort);
        }
        // With no presenter yet, the hot tab (index 0) is shown as selected.
        int current = presenter == null ? 0 : presenter.sortIndex;
        if (headerBinding != null) {
            headerBinding.showHotText.setSelected(current == 0);
            headerBinding.showNewsText.setSelected(current == 1);
        }
    }

    /**
     * 游戏详情加载后由详情页传入评分
     */
    public void setScoreInfo(ScoreInfo scoreInfo) {
        this.scoreInfo = scoreInfo;
        bindScore();
    }

    private void bindScore() {
        if (headerBinding == null || scoreInfo == null) {
            return;
        }
        String score = scoreInfo.getScore();
        // Empty, "0" and "0.0" all count as having no score, which shows the placeholder text and
        // zero stars.
        boolean noScore = TextUtils.isEmpty(score) || TextUtils.equals("0", score) || TextUtils.equals("0.0", score);
        headerBinding.scoreText.setText(noScore ? "暂无评分" : score);
        try {
            // The score is halved for the star bar, e.g. "8.6" gives 4.3. Text that doesn't parse
            // as a number falls back to zero stars instead of throwing.
            headerBinding.averageStarBar.setStarMark(noScore ? 0 : Float.parseFloat(score) / 2);
        } catch (NumberFormatException e) {
            headerBinding.averageStarBar.setStarMark(0);
        }
        // Each level rate is multiplied by 100 and truncated, e.g. 0.456 gives progress 45.
        headerBinding.oneStarProgress.setProgress((int) (scoreInfo.getLevel1Rate() * 100));
        headerBinding.twoStarProgress.setProgress((int) (scoreInfo.getLevel2Rate() * 100));
        headerBinding.threeStarProgress.setProgress((int) (scoreInfo.getLevel3Rate() * 100));
        headerBinding.fourStarProgress.setProgress((int) (scoreInfo.getLevel4Rate() * 100));
        headerBinding.fiveStarProgress.setProgress((int) (scoreInfo.getLevel5Rate() * 100));
    }

    @Override
    public void onCommentCount(int totalComment) {
        // A count that arrives before the header exists is dropped, and the title keeps its layout
        // visibility.
        if (headerBinding != null) {
            headerBinding.titleAllText.setVisibility(View.VISIBLE);
            headerBinding.titleAllText.setText("全部评价(" + totalComment + ")");
        }
    }

    @Override
    public void onItemClick(int position, CommentInfo item) {
        if (item != null) {
            AppNavigator.openCommentDetail(item.getId());
        }
    }
}
