/*
 * RecyclerView adapter whose rows pair an app header (icon, name, suffix label, category and size)
 * with a horizontal list of that app's coupons. The page source given to the constructor is stored
 * in the base adapter and also handed to each row's CouponListHView when its holder is created.
 * onBindViewHolder sets or resets every header view and the coupon list in both branches, so a
 * recycled holder never keeps the previous row's data. getItemAppId reports the app id for an
 * item, or null when the row has no AppInfo.
 */
package com.brivivia.android.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.AppCouponListInfo;
import com.brivivia.android.ui.widget.HomeModuleIndicator;
import com.brivivia.android.ui.widget.container.CouponListHView;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.DensityUtils;

/**
 * 优惠券列表
 */
public class AllCouponListAdapter extends BaseRecyclerAdapter<AppCouponListInfo, AllCouponListAdapter.AppViewHolder>
{
    public AllCouponListAdapter(String pageSource)
    {
        // Stored in the base adapter; onCreateViewHolder reads it back with getPageSource for
        // every new holder.
        setPageSource(pageSource);
    }

    @Override
    public String getItemAppId(AppCouponListInfo item)
    {
        // Rows without AppInfo yield null here, whereas AppGiftListAdapter returns an empty string
        // for a null item.
        AppInfo appInfo = item.getAppInfo();
        if (appInfo != null)
        {
            return appInfo.getAppId();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position)
    {
        // Base-adapter binding runs first, and the row's own views are filled after it.
        super.onBindViewHolder(holder, position);
        AppCouponListInfo appCouponListInfo = getItem(position);
        AppInfo appInfo = appCouponListInfo.getAppInfo();
        List<CouponInfo> couponInfoList = appCouponListInfo.getCouponList();
        // The header views are filled from appInfo when present. Otherwise they are reset so a
        // recycled holder does not keep the icon and text of the row it showed before.
        if (appInfo != null)
        {
            // Glide加载图片
            Glide.with(BaseApplication.getAppContext())
                    .load(appInfo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(holder.mIvAppIcon);

            holder.mTvGameName.setText(appInfo.getGameTitle());
            holder.mTvSuffixTag.setText(appInfo.getGameSuffixLabel());

            // The category view is shown only for a non-empty getMargeName, but its text is set
            // either way, so a hidden view holds at most null or an empty string.
            boolean bHasMarge = !TextUtils.isEmpty(appInfo.getMargeName());
            holder.mTvClass.setVisibility(bHasMarge ? View.VISIBLE : View.GONE);
            holder.mTvClass.setText(appInfo.getMargeName());

            // The size is shown only when it is at least 1; for example, a size of 0 hides the
            // view while the formatted text is still set.
            holder.mTvFileSize.setVisibility(appInfo.getSize() >= 1 ? View.VISIBLE : View.GONE);
            holder.mTvFileSize.setText(DensityUtils.formatFileSize(appInfo.getSize()));
        }
        else
        {
            // Loading a null model puts the placeholder into the icon view, replacing the icon a
            // recycled holder was showing.
            Glide.with(BaseApplication.getAppContext())
                    .load((String) null)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(holder.mIvAppIcon);
            holder.mTvGameName.setText(null);
            holder.mTvSuffixTag.setText(null);
            holder.mTvClass.setText(null);
            holder.mTvClass.setVisibility(View.GONE);
            holder.mTvFileSize.setText(null);
            holder.mTvFileSize.setVisibility(View.GONE);
        }

        // With a null or empty coupon list the horizontal list is hidden, so a recycled
        // holder does not show the coupons it had.
        if (couponInfoList != null && couponInfoList.size() > 0)
        {
            //优惠券数据
            holder.mCollectionList.setVisibility(View.VISIBLE);
            // appInfo may be null here when a row has coupons but no app info, and it is passed on
            // as is.
            holder.mCollectionList.setAppInfo(appInfo);
            // The indicator is rebound on every bind, so the coupon list drives the indicator of
            // the row it is currently in.
            holder.mCollectionList.setHomeModuleIndicator(holder.mViewIndicator);
            // The data is set last, after the app info and indicator the list may use while
            // showing it.
            holder.mCollectionList.setDatas(couponInfoList);
        }
        else
        {
            // Hiding the list is enough here; its old coupons are overwritten the next time this
            // holder binds a non-empty list.
            holder.mCollectionList.setVisibility(View.GONE);
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches item views itself; parent is
        // passed only for layout params.
        return new AppViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_all_coupon_list, parent, false), getPageSource());
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_app_icon)
        public ImageView mIvAppIcon;

        @BindView(R.id.tv_game_name)
        public TextView mTvGameName;

        @BindView(R.id.tv_suffix_tag)
        public TextView mTvSuffixTag;

        @BindView(R.id.tv_class)
        public TextView mTvClass;

        @BindView(R.id.tv_file_size)
        public TextView mTvFileSize;

        @BindView(R.id.collection_list)
        public CouponListHView mCollectionList;

        @BindView(R.id.view_indicator)
        public HomeModuleIndicator mViewIndicator;

        /**
         * ButterKnife.bind must run first, since mCollectionList is null until the fields are
         * bound.
         */
        public AppViewHolder(View itemView, String pageSource)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The page source is set once per holder, so every row created by one adapter shares
            // that adapter's page source.
            mCollectionList.setPageSource(pageSource);
        }
    }
}
