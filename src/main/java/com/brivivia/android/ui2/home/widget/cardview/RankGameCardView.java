/*
 * Shows a ranking card: a horizontal row of rank titles above a vertical list of games for the
 * selected rank. bindData fills the title row, marks the first rank as selected and hands that
 * rank to onRankSelected, which loads its games into the game list. The title adapter is given
 * this view as its OnRankSelectedListener. onRankSelected uses gameAdapter, which is created in
 * initGameList, so initViews has to have run on the inflated binding before data is bound. A tap
 * on a game is reported to the base card and then opens that game's detail page.
 */
package com.brivivia.android.ui2.home.widget.cardview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c4.CardData;

import com.brivivia.android.databinding.AppCardviewRankGameBinding;
import com.brivivia.android.ui2.home.adapter.HomeGameListAdapter;
import com.brivivia.android.ui2.home.adapter.HomeHorRankTitleListAdapter;
import com.brivivia.android.ui2.home.bean.HomeGameRankBean;
import com.brivivia.android.ui2.home.widget.cardview.base.BaseCardView;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.List;

import app.action.AppNavigator;

import request.BusSender;

public class RankGameCardView extends BaseCardView<List<HomeGameRankBean>> implements HomeHorRankTitleListAdapter.OnRankSelectedListener {
    public AppCardviewRankGameBinding binding;
    public HomeHorRankTitleListAdapter titleAdapter;
    public HomeGameListAdapter gameAdapter;
    /**
     * Set once when the view is constructed, in milliseconds, and only read back through
     * getCreateTime.
     */
    public final long createTime = System.currentTimeMillis();

    public RankGameCardView(Context context) {
        super(context);
    }

    public RankGameCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RankGameCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isListCard() {
        return true;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Starts or stops the scrolling inside the game list items as the card is shown or hidden;
     * while gameAdapter is null this does nothing.
     */
    @Override
    public void toggleScroll(boolean isVisibleToUser) {
        if (gameAdapter != null) {
            if (isVisibleToUser) {
                gameAdapter.startAllScroll();
            } else {
                gameAdapter.stopAllScroll();
            }
        }
    }

    @Override
    public void togglePlay(boolean isVisibleToUser) {

    }

    @Override
    public View createContentView(Context context) {
        binding = AppCardviewRankGameBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    /**
     * Rebinds the whole title row on each call: every rank is deselected, the first is marked
     * selected, and the game list is switched to it. A null card, or a null or empty rank list,
     * leaves both lists as they were.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void bindData(CardData<List<HomeGameRankBean>> data) {
        if (data == null) {
            return;
        }
        List<HomeGameRankBean> list = data.getContent();
        if (list != null && list.size() > 0) {
            if (titleAdapter == null) {
                initTitleList();
            }
            for (HomeGameRankBean bean : list) {
                bean.setSelected(false);
            }
            list.get(0).setSelected(true);
            titleAdapter.clear();
            titleAdapter.addAll(list);
            titleAdapter.notifyDataSetChanged();
            // Called directly rather than through a click, so the game list matches the rank shown
            // as selected after a rebind.
            onRankSelected(list.get(0));
        }
    }

    public RecyclerView getRecyclerView() {
        if (binding != null) {
            return binding.recyclerViewGame;
        }
        return null;
    }

    @Override
    public void initViews() {
        initTitleList();
        initGameList();
    }

    @Override
    public boolean isDataEmpty(CardData<List<HomeGameRankBean>> data) {
        if (data == null) {
            return true;
        }
        try {
            List<HomeGameRankBean> list = data.getContent();
            if (list != null && list.size() > 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return true;
    }

    /**
     * Each call makes a fresh adapter and replaces the one on the title RecyclerView.
     */
    public final void initTitleList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerViewTitle.setLayoutManager(layoutManager);

        titleAdapter = new HomeHorRankTitleListAdapter(this);
        binding.recyclerViewTitle.setAdapter(titleAdapter);
    }

    public final void initGameList() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerViewGame.setLayoutManager(linearLayoutManager);

        gameAdapter = new HomeGameListAdapter(true,binding.recyclerViewGame);
        gameAdapter.setOnItemClickListener((position, entity) -> reportItemClick(position, entity));
        binding.recyclerViewGame.setAdapter(gameAdapter);
    }

    /**
     * The base card is told of the click first, even for a null game; navigation then needs a
     * non-null game for its id and name.
     */
    private void reportItemClick(int position, AppInfo gameInfo) {
        super.onCardItemClick(position, gameInfo);

        if (gameInfo == null) {
            return;
        }
        AppNavigator.openGameDetailWithSource(gameInfo.getAppId(), gameInfo.getAppName(), getPageNamePath());
    }

    /**
     * Swaps the game list to the chosen rank's apps and posts the rank on the bus. A rank with a
     * null or empty app list is ignored, so the previous games stay on screen and no event is
     * posted.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRankSelected(HomeGameRankBean item) {

        if (item == null) {
            return;
        }
        List<AppInfo> appList = item.getAppList();
        if (appList != null && appList.size() > 0) {
            gameAdapter.clear();
            gameAdapter.addAll(appList);
            gameAdapter.notifyDataSetChanged();
            BusSender.post("BUS_CARDVIEW_CHANGE_RANK_TYPE", item);
        }
    }
}
