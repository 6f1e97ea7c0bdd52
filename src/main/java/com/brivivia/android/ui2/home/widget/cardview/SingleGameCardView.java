/*
 * Shows one game as a card: icon, name, labels, tags, discount, rebate tags, subtitle and an
 * action button, plus either a first-release time or a row of players. bindData fills the views
 * from the card's AppInfo. For a game not in pre-release it asks TalentPlayerDL for players; the
 * answer arrives as a bus event, which onBusEvent matches against the app id of the currently
 * bound game before showPlayers fills the avatar row. The bus listener is registered in initViews
 * and unregistered in onDetachedFromWindow. Tapping the card opens the game detail, and tapping
 * the button opens it in its auto-download form.
 */
package com.brivivia.android.ui2.home.widget.cardview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c4.CardData;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppCardviewSingleGameBinding;
import com.brivivia.android.ui2.gamedetail.adapter.OnlineCelebrityAdapter;
import com.brivivia.android.ui2.gamedetail.bean.GamePlayUserInfo;
import com.brivivia.android.ui2.gamedetail.loader.TalentPlayerDL;
import com.brivivia.android.ui2.home.widget.cardview.base.BaseCardView;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import util.BusEventSender;

import java.text.SimpleDateFormat;

import app.action.AppNavigator;
import app.action.ChannelChecker;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import response.ApiResult;
import result.ApiResultParser;

import app.autodownload.TextFormatter;
import app.autodownload.TextViewHelper;

import app.device.DensityUtil;

public class SingleGameCardView extends BaseCardView<AppInfo> implements BusEventSender.Listener {

    public AppCardviewSingleGameBinding binding;
    public OnlineCelebrityAdapter celebrityAdapter;

    public SingleGameCardView(Context context) {
        this(context, null);
    }

    public SingleGameCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleGameCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isListCard() {
        return false;
    }

    /**
     * Only the game name scrolls; bindData stops it on every bind, and this restarts it when the
     * card becomes visible.
     */
    @Override
    public void toggleScroll(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            binding.tvGameName.startScroll();
        } else {
            binding.tvGameName.stopScroll();
        }
    }

    @Override
    public void togglePlay(boolean isVisibleToUser) {

    }

    @Override
    public View createContentView(Context context) {
        binding = AppCardviewSingleGameBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }


    /**
     * Stops the name scroll and hides the open-time and players rows before filling anything, so a
     * card reused for another game shows nothing stale. Null data or a null game leaves the
     * previous content in place.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(CardData<AppInfo> data) {
        if (data == null) {
            return;
        }

        String recommendWord = data.getRecommendText();
        // An empty recommend text keeps whatever label the button already had instead of clearing
        // it.
        if (!TextUtils.isEmpty(recommendWord)) {
            binding.btnAction.setText(recommendWord);
        }
        binding.tvGameName.stopScroll();

        AppInfo gameInfo = data.getContent();
        if (gameInfo != null) {

            binding.layoutOpenTime.setVisibility(View.GONE);
            // Likewise the players row stays hidden until an answer for this game arrives.
            binding.layoutPlayers.setVisibility(View.GONE);
            // A pre-release game shows its open time only when one is set and never requests
            // players. A released game requests them, and its players row appears later from
            // onBusEvent.
            if (isPreRelease(gameInfo)) {
                if (gameInfo.getOpenTime() > 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                    binding.layoutOpenTime.setVisibility(View.VISIBLE);
                    binding.tvOpenTime.setText(TextFormatter.formatOpenTime(gameInfo, " 首发", sdf));
                }
            } else {
                TalentPlayerDL.loadTalentPlayers(gameInfo.getAppId());
            }


            binding.btnAction.setTag(gameInfo);
            binding.btnAction.setOnClickListener(v -> reportBuyClick(gameInfo, v));

            binding.tvGameName.setText(gameInfo.getAppName());
            Glide.with(BaseApplication.getAppContext())
                    .load(gameInfo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(binding.ivIcon);

            if (!TextUtils.isEmpty(gameInfo.getGameSuffixLabel())) {
                binding.tvSuffixLabel.setVisibility(View.VISIBLE);
                binding.tvSuffixLabel.setText(gameInfo.getGameSuffixLabel());
            } else {
                binding.tvSuffixLabel.setVisibility(View.GONE);
            }

            // The text is set even when empty; only the visibility depends on whether it is empty.
            binding.tvMargeName.setVisibility(TextUtils.isEmpty(gameInfo.getMargeName()) ? View.GONE : View.VISIBLE);
            binding.tvMargeName.setText(gameInfo.getMargeName());

            TextViewHelper.bindGameTags(binding.layoutTags, binding.tvTags, gameInfo);
            TextViewHelper.setDiscount(binding.tvDiscount, gameInfo.getDiscount());

            binding.rebateTagView.setNeedDealTouchEvent(false);
            binding.rebateTagView.setTags(gameInfo.getRebateTag());

            String subTitle = data.getSubTitle();
            // Falls back to a fixed default subtitle when the card carries none.
            binding.tvSubTitle.setText(TextUtils.isEmpty(subTitle) ? "精品推荐" : subTitle);
        }
    }

    @Override
    public void initViews() {

        // Listens for player answers on the bus; the matching unregister is in
        // onDetachedFromWindow.
        BusEventSender.register(this, "BUS_GET_TALENT_PLAYER_RETURN_APPID");

        initCelebrityList();

        binding.layoutCard.setOnClickListener(v -> onCardClick(v));
    }

    @Override
    public boolean isDataEmpty(CardData<AppInfo> data) {
        if (data == null) {
            return true;
        }
        try {
            AppInfo gameInfo = data.getContent();
            if (gameInfo != null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusEventSender.unregister(this);
    }

    public final void initCelebrityList() {
        celebrityAdapter = new OnlineCelebrityAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerViewPlayers.setLayoutManager(linearLayoutManager);
        binding.recyclerViewPlayers.setAdapter(celebrityAdapter);

        // Avatars after the first one overlap their left neighbour
        binding.recyclerViewPlayers.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the item at layout position 0 keeps a zero left offset.
                int position = parent.getChildLayoutPosition(view);
                if (position != 0) {
                    outRect.left = DensityUtil.dp2px(-5.0F);
                }
            }
        });

    }

    /**
     * The clicked view is not used; the game captured at bind time is opened in auto-download
     * form, with the page path as source.
     */
    private void reportBuyClick(AppInfo gameInfo, View v) {
        AppNavigator.openGameDetailAutoDownload(gameInfo.getAppId(), gameInfo.getAppName(), getPageNamePath());
    }

    /**
     * Reads the game from the card's data at click time. Navigation happens before the base card
     * is told of the click, and nothing happens without a game.
     */
    private void onCardClick(View v) {

        CardData<AppInfo> data = getData();
        if (data != null) {
            if (data.getContent() != null) {
                AppInfo gameInfo = data.getContent();
                AppNavigator.openGameDetailWithSource(gameInfo.getAppId(), gameInfo.getAppName(), getPageNamePath());

                super.onCardItemClick(0, gameInfo);
            }
        }
    }

    /**
     * Drops answers under other keys, unparsable results, missing payloads and empty app ids. The
     * app id check stops an answer for a game this card showed earlier from filling it after it
     * was rebound to another game.
     */
    @Override
    public void onBusEvent(String key, Object... params) {
        if ("BUS_GET_TALENT_PLAYER_RETURN_APPID".equals(key)) {
            ApiResult apiResult = ApiResultParser.parse(params);
            if (apiResult == null) {
                return;
            }
            TalentPlayerDL.GamePlayUserBusInfo data = (TalentPlayerDL.GamePlayUserBusInfo) apiResult.getData();
            if (data == null) {
                return;
            }
            String appId = data.getAppId();
            if (TextUtils.isEmpty(appId)) {
                return;
            }

            CardData<AppInfo> _data = getData();
            if (_data != null) {
                if (_data.getContent() != null) {
                    if (!appId.equals(_data.getContent().getAppId())) {
                        return;
                    }

                    GamePlayUserInfo userInfo = data.getUserInfo();
                    if (userInfo != null) {
                        GamePlayUserInfo.PlayObj gamePlayObj = userInfo.getPlayObj();
                        if (gamePlayObj != null) {
                            showPlayers(gamePlayObj);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the state equals 4, or when an open time is set and still in the future. The open
     * time is multiplied by 1000 before comparing with the clock, so it is read as seconds: an
     * open time of 100 becomes 100000 ms and counts as pre-release only while the current time in
     * milliseconds is below that.
     */
    public final boolean isPreRelease(AppInfo gameInfo) {
        if (gameInfo == null) {
            return false;
        }
        return gameInfo.getState() == 4 ||
                (gameInfo.getOpenTime() != 0 && System.currentTimeMillis() < gameInfo.getOpenTime() * 1000L);
    }

    /**
     * 设置在玩的达人
     */
    public final void showPlayers(GamePlayUserInfo.PlayObj gamePlayObj) {

        // The adapter is cleared before the check, so a null or empty user list leaves no old
        // avatars behind and hides the row.
        if (gamePlayObj == null) {
            return;
        }
        celebrityAdapter.clear();
        if (gamePlayObj.getUserList() != null && gamePlayObj.getUserList().size() > 0) {
            String suffix = ChannelChecker.isStreamerMode() ? "位主播在玩" : "位达人玩家在玩";
            // The number shown comes from getCount, not from the size of the user list, so it can
            // differ from the number of avatars; the suffix wording switches in streamer mode.
            binding.tvPlayerCount.setText("等" + gamePlayObj.getCount() + suffix);

            celebrityAdapter.addAll(gamePlayObj.getUserList());

            binding.layoutPlayers.setVisibility(View.VISIBLE);
        } else {
            binding.layoutPlayers.setVisibility(View.GONE);
        }
    }
}
