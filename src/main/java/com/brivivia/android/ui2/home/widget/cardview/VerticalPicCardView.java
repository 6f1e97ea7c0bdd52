/*
 * Shows a list of games in one topicGameView, which bindData fills with the card's AppInfo list.
 * initViews wires item clicks, which are only forwarded to the base card's click handling, and
 * passes the view the page path as its source. The same view is returned by getRecyclerView, and
 * its scrolling is started or stopped as the card's visibility changes.
 */
package com.brivivia.android.ui2.home.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import c4.CardData;

import com.brivivia.android.databinding.AppCardviewVerticalPicBinding;
import com.brivivia.android.ui2.home.widget.cardview.base.BaseCardView;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.List;

public class VerticalPicCardView extends BaseCardView<List<AppInfo>> {

    public AppCardviewVerticalPicBinding binding;

    public VerticalPicCardView(Context context) {
        super(context);
    }

    public VerticalPicCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalPicCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isListCard() {
        return true;
    }

    /**
     * Only topicGameView is null-checked, so createContentView has to have run before this is
     * called.
     */
    @Override
    public void toggleScroll(boolean isVisibleToUser) {
        if (binding.topicGameView != null) {
            if (isVisibleToUser) {
                binding.topicGameView.startScroll();
            } else {
                binding.topicGameView.stopScroll();
            }
        }
    }

    @Override
    public void togglePlay(boolean isVisibleToUser) {

    }

    @Override
    public View createContentView(Context context) {
        binding = AppCardviewVerticalPicBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    /**
     * A null card or a null or empty list keeps whatever the view showed before; nothing is
     * cleared here.
     */
    @Override
    public void bindData(CardData<List<AppInfo>> data) {

        if (data == null) {
            return;
        }
        List<AppInfo> appInfos = data.getContent();
        if (appInfos != null && appInfos.size() > 0) {

            binding.topicGameView.setDatas(appInfos);
        }
    }

    public RecyclerView getRecyclerView() {
        if (binding != null) {
            return binding.topicGameView;
        }
        return null;
    }

    @Override
    public void initViews() {

        binding.topicGameView.setOnItemClickListener((position, item) -> onItemClick(position, item));
        // The page path is read once, when initViews runs.
        binding.topicGameView.setPageSource(getPageNamePath());
    }

    @Override
    public boolean isDataEmpty(CardData<List<AppInfo>> data) {
        if (data == null) {
            return true;
        }
        try {
            List<AppInfo> list = data.getContent();
            if (list != null && list.size() > 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return true;
    }

    /**
     * No navigation happens here, unlike the item handlers of the other cards.
     */
    private void onItemClick(int pos, Object entity) {
        super.onCardItemClick(pos, entity);
    }
}
