/*
 * Base for home-page cards that each wrap one content view in a FrameLayout. Construction asks the
 * subclass for its content view and then calls initViews. After that, setData uses isDataEmpty to
 * choose visibility and calls bindData only for non-empty data. Item clicks go through
 * onCardItemClick, which reports the card title and position to the analytics tracker, plus the
 * game for AppInfo items.
 */
package com.brivivia.android.ui2.home.widget.cardview.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.brivivia.sdk.common.entity.AppInfo;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import c4.CardData;
import d4.CardViewUtils;

/**
 * 首页卡片基类：构造时放入 createContentView 的内容并 initViews；setData 后按 isDataEmpty 显示或隐藏，
 * 有数据时 bindData。宿主按卡片是否可见调用 toggleScroll / togglePlay。
 */
public abstract class BaseCardView<T> extends FrameLayout {

    public CardData<T> data;

    /**
     * 所在页面的路径，作为打开详情等页面的来源
     */
    public String pageNamePath = "";

    public BaseCardView(Context context) {
        this(context, null);
    }

    public BaseCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * createContentView and initViews run from this constructor, before any subclass field
     * initializers. A subclass field with an initializer is not yet set inside them, and a value
     * they assign to it is overwritten afterwards.
     */
    public BaseCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = createContentView(context);
        // A null content view is allowed; the card then has no child, but initViews still runs.
        if (contentView != null) {
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        initViews();
    }

    /**
     * 内容是否为一组游戏
     */
    public abstract boolean isListCard();

    /**
     * 卡片可见时开始、不可见时停止名称滚动
     */
    public abstract void toggleScroll(boolean isVisibleToUser);

    /**
     * 卡片可见时开始、不可见时停止视频播放
     */
    public abstract void togglePlay(boolean isVisibleToUser);

    public abstract View createContentView(Context context);

    public abstract void bindData(CardData<T> data);

    public abstract void initViews();

    public abstract boolean isDataEmpty(CardData<T> data);

    public void setData(CardData<T> data) {
        // Stored even when empty, so getData returns the last value passed in, including null.
        this.data = data;
        if (isDataEmpty(data)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        bindData(data);
    }

    public CardData<T> getData() {
        return data;
    }

    public String getPageNamePath() {
        return pageNamePath;
    }

    public void setPageNamePath(String pageNamePath) {
        this.pageNamePath = pageNamePath == null ? "" : pageNamePath;
    }

    /**
     * 卡片中某一项被点击：上报卡片标题、位置和游戏
     */
    public void onCardItemClick(int position, Object item) {
        HashMap<String, String> params = new HashMap<>();
        // A null card or empty title is reported as an empty string instead of being left out.
        params.put("cardTitle", data == null || TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        params.put("position", String.valueOf(position));
        if (item instanceof AppInfo) {
            params.put("appID", ((AppInfo) item).getAppId());
            params.put("appName", ((AppInfo) item).getAppName());
        }
        AnalyticsTracker.track("NEW_ACTION_CLICK_HOME_CARD_ITEM", params);
    }

    /**
     * 卡片是否在容器的可见区域内
     */
    public boolean isVisibleInContainer(ViewGroup cardLayout, ViewGroup cardContainer) {
        return CardViewUtils.isVisibleInContainer(cardLayout, cardContainer);
    }
}
