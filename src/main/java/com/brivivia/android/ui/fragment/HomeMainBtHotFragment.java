/*
 * Builds the home hot-recommendation feed as a column of card views inside a scroll view and fills
 * it from two separate responses. initViews creates every card hidden and in a fixed order,
 * registers for the two bus tags and requests both parts. Each response arrives through onBusEvent
 * and is routed to showPartOne or showPartTwo, so the parts may come in either order and each
 * fills only its own cards. After every data change, scroll, resume and pause,
 * updateCardsVisibility turns on name scrolling and playback only for cards that are shown, inside
 * the scroll view's visible area, while the page is visible.
 */
package com.brivivia.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.AllRankAppInfo;
import com.brivivia.android.data.bean.HomeHotPartOneResp;
import com.brivivia.android.data.bean.HomeHotPartTwoResp;
import com.brivivia.android.ui2.home.adapter.CardStackAdapter;
import com.brivivia.android.ui2.home.bean.HomeGameRankBean;
import com.brivivia.android.ui2.home.widget.cardview.RankGameCardView;
import com.brivivia.android.ui2.home.widget.cardview.SingleGameCardView;
import com.brivivia.android.ui2.home.widget.cardview.VerticalPicCardView;
import com.brivivia.android.ui2.home.widget.cardview.VideoListCardView;
import com.brivivia.android.ui2.home.widget.cardview.base.BaseCardView;
import com.brivivia.android.ui2.home.widget.stackview.CardStackView;
import com.brivivia.framework.base.BaseLifeCycleFragment;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

import api.HomeHotApi;
import c4.CardData;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;

/**
 * 首页“热门推荐”：HomeHotApi 两部分数据拼成的卡片流（本周热门、新游卡片堆、精品推荐、排行榜、专题、
 * 视频、游戏合集）。卡片滚入可见区域时开始名称滚动和视频播放，滚出时停止。
 */
public class HomeMainBtHotFragment extends BaseLifeCycleFragment {

    public NestedScrollView scrollView;
    public LinearLayout layoutCards;
    /**
     * Every card added through addCard is tracked here. The new-game stack view is not a
     * BaseCardView and stays out of the visibility sweep.
     */
    public final List<BaseCardView<?>> cards = new ArrayList<>();

    public VerticalPicCardView weekHotCard;
    public CardStackView newGameStackView;
    public CardStackAdapter newGameAdapter;
    public SingleGameCardView singleGameCard;
    public RankGameCardView rankGameCard;
    public VerticalPicCardView topicCard;
    public VideoListCardView videoCard;
    public VerticalPicCardView appListTwoCard;
    public VerticalPicCardView appListThreeCard;

    public static HomeMainBtHotFragment newInstance() {
        HomeMainBtHotFragment fragment = new HomeMainBtHotFragment();
        fragment.buildPageArguments("首页热门推荐", "首页");
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_home_main_bt_hot;
    }

    @Override
    public void initViews(View view) {
        scrollView = view.findViewById(R.id.scroll_view);
        layoutCards = view.findViewById(R.id.layout_cards);

        weekHotCard = addCard(new VerticalPicCardView(getContext()));
        newGameStackView = new CardStackView(getContext());
        // The stack starts hidden, and showPartOne shows it only when the new-app list has
        // entries.
        newGameStackView.setVisibility(View.GONE);
        layoutCards.addView(newGameStackView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        newGameAdapter = new CardStackAdapter(newGameStackView);
        newGameAdapter.mLifeCycleFragment = this;
        newGameAdapter.setPageSource(getPageName());
        newGameStackView.setAdapter(newGameAdapter);
        // A change of top card pauses the adapter's current item; the topPosition argument is not
        // used.
        newGameStackView.setOnCardChangedListener(topPosition -> newGameAdapter.pauseCurrentItem());
        singleGameCard = addCard(new SingleGameCardView(getContext()));
        rankGameCard = addCard(new RankGameCardView(getContext()));
        topicCard = addCard(new VerticalPicCardView(getContext()));
        videoCard = addCard(new VideoListCardView(getContext()));
        appListTwoCard = addCard(new VerticalPicCardView(getContext()));
        appListThreeCard = addCard(new VerticalPicCardView(getContext()));

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateCardsVisibility());

        // Registration comes before refreshData so the replies to the requests made there have a
        // listener.
        BusEventSender.register(this, "BUS_HOME_HOT_GAME_PART_ONE", "BUS_HOME_HOT_GAME_PART_TWO");
        refreshData();
    }

    public final <C extends BaseCardView<?>> C addCard(C card) {
        card.setPageNamePath(getPageName());
        // Cards start hidden, and updateCardsVisibility treats any card that isn't VISIBLE as
        // off-screen.
        card.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every card, the first included, gets the same top gap.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.app_home_card_gap);
        layoutCards.addView(card, params);
        cards.add(card);
        return card;
    }

    public NestedScrollView getScrollView() {
        return scrollView;
    }

    /**
     * 重新请求两部分数据
     */
    public void refreshData() {
        // The two parts are requested independently, and their results come back through
        // onBusEvent, not as return values.
        HomeHotApi.loadHomeHotPartOne();
        HomeHotApi.loadHomeHotPartTwo();
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        // Events that arrive before initViews has set scrollView are dropped, because the cards
        // don't exist yet.
        if (scrollView == null) {
            return;
        }
        if ("BUS_HOME_HOT_GAME_PART_ONE".equals(tag)) {
            ApiResult result = ApiResultParser.parse(args);
            // A failed result, or a payload of another type, leaves the cards as they were.
            if (result.isSuccess() && result.getData() instanceof HomeHotPartOneResp) {
                showPartOne((HomeHotPartOneResp) result.getData());
            }
        } else if ("BUS_HOME_HOT_GAME_PART_TWO".equals(tag)) {
            ApiResult result = ApiResultParser.parse(args);
            if (result.isSuccess() && result.getData() instanceof HomeHotPartTwoResp) {
                showPartTwo((HomeHotPartTwoResp) result.getData());
            }
        }
    }

    public final void showPartOne(HomeHotPartOneResp resp) {
        // New-install users get the common module in place of the week-hot list.
        if (resp.getCommonMod() != null) {
            weekHotCard.setData(new CardData<>(resp.getCommonMod().getTitle(), resp.getCommonMod().getList()));
        } else if (resp.getModuleWeekHot() != null) {
            weekHotCard.setData(new CardData<>("本周热门", resp.getModuleWeekHot().getList()));
        } else {
            // With neither module present, the card is given null data.
            weekHotCard.setData(null);
        }
        List<AppInfo> newApps = resp.getModuleNewApp() == null ? null : resp.getModuleNewApp().getList();
        newGameAdapter.setData(newApps);
        // A null new-app list and an empty one both hide the stack.
        newGameStackView.setVisibility(newApps == null || newApps.isEmpty() ? View.GONE : View.VISIBLE);
        updateCardsVisibility();
    }

    public final void showPartTwo(HomeHotPartTwoResp resp) {
        HomeHotPartTwoResp.HomeCommonAppListInfo listOne = resp.getCommonAppListOne();
        if (listOne != null && listOne.getList() != null && !listOne.getList().isEmpty()) {
            // Only the first game of the list goes into the single-game card. The list title
            // serves as both the card title and its subtitle, and the list's subtitle becomes the
            // recommend text.
            CardData<AppInfo> single = new CardData<>(listOne.getTitle(), listOne.getList().get(0));
            single.setSubTitle(listOne.getTitle());
            single.setRecommendText(listOne.getSubTitle());
            singleGameCard.setData(single);
        } else {
            singleGameCard.setData(null);
        }
        // The rank card always gets a CardData, with an empty list when no board has games.
        rankGameCard.setData(new CardData<>("排行榜", toRankBeans(resp.getAllRankApp())));
        HomeHotPartTwoResp.HomeTopicAppInfo topic = resp.getTopicApp();
        topicCard.setData(topic == null ? null : new CardData<>(topic.getTitle(), topic.getList()));
        // The video card is always given a CardData, even when the app list is null.
        videoCard.setData(new CardData<>("游戏视频", resp.getAppList()));
        appListTwoCard.setData(toListCard(resp.getCommonAppListTwo()));
        appListThreeCard.setData(toListCard(resp.getCommonAppListThree()));
        updateCardsVisibility();
    }

    public static CardData<List<AppInfo>> toListCard(HomeHotPartTwoResp.HomeCommonAppListInfo info) {
        return info == null ? null : new CardData<>(info.getTitle(), info.getList());
    }

    /**
     * 排行榜的三个榜单：热销、下载、新游，没有游戏的榜单不显示
     */
    public static List<HomeGameRankBean> toRankBeans(AllRankAppInfo rankInfo) {
        // Never returns null: a null rank info gives an empty list.
        List<HomeGameRankBean> ranks = new ArrayList<>();
        if (rankInfo == null) {
            return ranks;
        }
        // Boards keep this order (hot-selling, download, new) with empty ones removed; e.g. with
        // only downloads present, the result holds one entry.
        addRank(ranks, "热销榜", rankInfo.getPayAppList());
        addRank(ranks, "下载榜", rankInfo.getDownAppList());
        addRank(ranks, "新游榜", rankInfo.getNewAppList());
        return ranks;
    }

    private static void addRank(List<HomeGameRankBean> ranks, String name, List<AppInfo> apps) {
        if (apps != null && !apps.isEmpty()) {
            ranks.add(new HomeGameRankBean(name, apps));
        }
    }

    /**
     * 可见的卡片开始名称滚动和视频播放，不可见的停止
     */
    public final void updateCardsVisibility() {
        if (scrollView == null) {
            return;
        }
        // When the base fragment's visible flag is false, every card is stopped whatever its
        // position.
        boolean pageVisible = visible;
        for (BaseCardView<?> card : cards) {
            // Hidden cards count as not visible even when they lie inside the visible area.
            boolean cardVisible = pageVisible && card.getVisibility() == View.VISIBLE
                    && card.isVisibleInContainer(card, scrollView);
            card.toggleScroll(cardVisible);
            card.togglePlay(cardVisible);
        }
    }

    @Override
    public void onFragmentResume(boolean isFirstVisible, boolean isFromResume) {
        super.onFragmentResume(isFirstVisible, isFromResume);
        // Re-evaluated on resume and on pause so playback follows the page being shown or left,
        // not only scrolling.
        updateCardsVisibility();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        updateCardsVisibility();
    }

    @Override
    public void onDestroyView() {
        // Video players held by the stack adapter are released before the base teardown.
        if (newGameAdapter != null) {
            newGameAdapter.releaseVideoPlayers();
        }
        super.onDestroyView();
    }
}
