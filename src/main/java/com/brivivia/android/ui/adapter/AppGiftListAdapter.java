/*
 * RecyclerView adapter for apps with gift packs, with two modes chosen by whether a GiftListData
 * was passed to the constructor. Without one, every row shows its full gift list and a button to
 * the game detail page. With one, rows get section headers for recent and popular games, a gift
 * count and a tap-to-expand gift list whose open state per position is kept in expandStates.
 * setData rebuilds expand states every time, and addAll rebuilds them only when the adapter was
 * empty, so appended pages keep earlier toggles. When a row's gift view requests data, the
 * callback records that view in giftListView and asks giftData to load. setGiftList later pushes
 * the result into that recorded view.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.MockActivity;
import com.brivivia.android.ui.widget.container.GiftListVView;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import app.action.AppNavigator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.presenter.GiftListData;

import app.autodownload.TextViewHelper;

/**
 * 游戏礼包列表适配器
 */
public class AppGiftListAdapter extends BaseRecyclerAdapter<AppInfo, AppGiftListAdapter.AppViewHolder>
{
    /**
     * 当前请求数据的礼包列表
     */
    public GiftListVView giftListView;

    /**
     * 礼包列表 view 操作回调
     */
    public GiftListVView.GiftActionCallback giftListCallback = new GiftListVView.GiftActionCallback()
    {
        // Only the latest requesting view is kept; if two rows request before data arrives,
        // setGiftList fills the later one.
        @Override
        public void onRequestGiftList(GiftListVView listView, GiftInfo giftInfo)
        {
            // 记录当前礼包列表并请求礼包数据
            AppGiftListAdapter.this.giftListView = listView;
            // Without giftData the view is still recorded, but no load starts, so setGiftList is
            // the only way to fill it.
            if (giftData != null)
                giftData.loadGiftList(giftInfo.getGiftId());
        }
    };

    /**
     * Null selects the simple mode in onBindViewHolder and leaves expandStates null.
     */
    public GiftListData giftData = null;

    /**
     * 是否展开
     */
    public HashMap<Integer, Boolean> expandStates;

    public AppGiftListAdapter()
    {
    }

    public AppGiftListAdapter(GiftListData calback)
    {
        giftData = calback;
    }

    /**
     * 初始化展开标志
     */
    public final void initExpandStates()
    {
        // Without giftData, expandStates stays null, which makes updateExpandState and
        // itemClickListener return early.
        if (giftData != null)
        {
            expandStates = new HashMap<>();
            // The first N positions start expanded, where N is the recent game count, or 2 when
            // that count is 0 or less. For example, a count of 3 expands positions 0, 1 and 2; a
            // count of 0 expands 0 and 1.
            int defaultSize = giftData.getRecentGameCount() > 0 ? giftData.getRecentGameCount() : 2;
            for (int i = 0; i < defaultSize; i++)
            {
                expandStates.put(i, true);
            }
        }
    }

    @Override
    public String getItemAppId(AppInfo item)
    {
        // A null item yields an empty string rather than null.
        if (item != null)
        {
            return item.getAppId();
        }
        return "";
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        AppInfo appInfo = getItem(position);

        // Glide加载图片
        Glide.with(BaseApplication.getAppContext()).load(appInfo.getIcon()).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.app_img_default_icon).into(holder.mIvAppIcon);
        //游戏名称
        holder.mTvAppName.setText(appInfo.getGameTitle());
        //游戏标签
        TextViewHelper.setSuffixTag(holder.mTvSuffixTag, appInfo.getGameSuffixLabel());
        // Simple mode has no header and no gift count; the gift list is always visible, and the
        // detail button carries this row's AppInfo in its tag.
        if (giftData == null)
        {
            holder.mTvClassName.setVisibility(View.GONE);
            holder.mCollectionGiftList.setVisibility(View.VISIBLE);
            holder.mBtnMagic.setVisibility(View.VISIBLE);
            holder.mLayoutGiftNum.setVisibility(View.GONE);
            holder.mBtnMagic.setTag(R.id.common_item_id, appInfo);
            holder.mBtnMagic.setOnClickListener(magicClickListener);
        }
        else
        {
            // With a recent count R above 0, position 0 gets the recent-games header and position
            // R gets the popular header. For example, with R = 3 the headers sit at 0 and 3, and
            // rows 1, 2 and 4 onward have none. With R of 0 or less, no row has a header.
            if (giftData.getRecentGameCount() > 0)
            {
                holder.mTvClassName.setVisibility(View.VISIBLE);
                if (position == 0)
                {
                    holder.mTvClassName.setText("\u6700\u8fd1\u5728\u73a9\u7684\u6e38\u620f\u793c\u5305");
                }
                else if (position == giftData.getRecentGameCount())
                {
                    holder.mTvClassName.setText("\u70ed\u95e8\u793c\u5305");
                }
                else
                {
                    holder.mTvClassName.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.mTvClassName.setVisibility(View.GONE);
            }
            // In this mode, gift list visibility is set only by updateExpandState, not by the
            // branches above.
            updateExpandState(holder, position);
            holder.mBtnMagic.setVisibility(View.GONE);
            holder.mLayoutGiftNum.setVisibility(View.VISIBLE);
            // The count is the size of the same list that is bound to the gift view below.
            holder.mTvGiftNum.setText(String.valueOf(appInfo.getGiftInfos().size()));
            // The holder is stored as the row's tag so itemClickListener can find its current
            // position and views.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(itemClickListener);
        }

        // Runs after both mode branches, so when sBlocked is set it hides the detail button
        // whatever the mode chose.
        if (MockActivity.sBlocked)
        {
            holder.mBtnMagic.setVisibility(View.GONE);
        }

        // Every row shares one callback, which is why the callback records which view made the
        // request.
        holder.mCollectionGiftList.setActionCallback(giftListCallback);
        // 礼包列表
        holder.mCollectionGiftList.setAppInfo(appInfo);
        holder.mCollectionGiftList.setDatas(appInfo.getGiftInfos());
        // Tapping the icon opens the detail page in both modes, through the same listener as the
        // detail button.
        holder.mIvAppIcon.setTag(R.id.common_item_id, appInfo);
        holder.mIvAppIcon.setOnClickListener(magicClickListener);
    }

    @Override
    public void setData(List<AppInfo> datas)
    {
        // Expand states are reset before the base adapter swaps the data, so the new list starts
        // from the default first-N expansion.
        initExpandStates();
        super.setData(datas);
    }

    @Override
    public void addAll(List<AppInfo> datas)
    {
        // Only a first page resets expand states; later pages keep the user's toggles for rows
        // already shown.
        boolean b = getItemCount() == 0;
        if (b)
        {
            initExpandStates();
        }
        super.addAll(datas);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new AppViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_game_gift, parent, false));
    }

    /**
     * 设置礼包列表数据
     */
    public void setGiftList(List<GiftInfo> giftInfoList)
    {
        // Nothing happens until some gift view has made a request through giftListCallback.
        if (giftListView != null)
        {
            giftListView.setDatas(giftInfoList);
        }
    }

    public final void updateExpandState(AppViewHolder holder, int position)
    {
        if (expandStates == null)
        {
            return;
        }
        // Positions missing from the map count as collapsed, so rows past the initial N start
        // closed.
        boolean expandState = expandStates.get(position) != null && expandStates.get(position);
        if (expandState)
        {
            // 设置是展开的, 显示对应的UI
            holder.mCollectionGiftList.setVisibility(View.VISIBLE);
            holder.mIvExpandArrow.setImageResource(R.drawable.app_ic_arrow_up);
            // The gift list is refreshed each time a row binds or toggles into the expanded state.
            holder.mCollectionGiftList.refreshList();
        }
        else
        {
            holder.mCollectionGiftList.setVisibility(View.GONE);
            holder.mIvExpandArrow.setImageResource(R.drawable.app_ic_arrow_down);
        }
    }

    // 点击展开
    public View.OnClickListener itemClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            AppViewHolder tag = (AppViewHolder) v.getTag();
            // Rows bound in simple mode have no holder tag, and expandStates is null there, so
            // taps do nothing.
            if (tag == null || expandStates == null)
            {
                return;
            }
            // Uses the holder's current adapter position rather than the bind-time one, so the
            // toggle lands on the slot the row occupies now; states are keyed by position, not by
            // app.
            int pos = tag.getAdapterPosition();
            boolean expandState = expandStates.get(pos) != null && expandStates.get(pos);
            // The stored value is inverted; for example, a missing entry counts as false and
            // becomes true, so the row expands.
            expandStates.put(pos, !expandState);
            updateExpandState(tag, pos);
        }
    };

    // 点击进入游戏详情
    public View.OnClickListener magicClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The tag is set on the detail button in simple mode and on the icon in both modes; a
            // view without it is ignored.
            AppInfo tag = (AppInfo) v.getTag(R.id.common_item_id);
            if (tag != null)
            {
                AppNavigator.openGameDetailWithSource(tag.getAppId(), tag.getAppName(), getPageSource());
            }
        }
    };

    public static class AppViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_app_icon)
        public ImageView mIvAppIcon;

        @BindView(R.id.tv_app_name)
        public TextView mTvAppName;

        @BindView(R.id.tv_suffix_tag)
        public TextView mTvSuffixTag;

        @BindView(R.id.tv_class_name)
        public TextView mTvClassName;

        @BindView(R.id.btn_magic)
        public TextView mBtnMagic;

        @BindView(R.id.tv_gift_num)
        public TextView mTvGiftNum;

        @BindView(R.id.layout_gift_num)
        public LinearLayout mLayoutGiftNum;

        @BindView(R.id.collection_gift_list)
        public GiftListVView mCollectionGiftList;

        @BindView(R.id.view_divider)
        public View mViewDivider;

        @BindView(R.id.iv_expand_arrow)
        public ImageView mIvExpandArrow;

        public AppViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
