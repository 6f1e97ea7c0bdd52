/*
 * Lists the roles (AccountRoleInfo) of one game and lets the user pick one of them. getIntentData
 * reads the AppInfo and type from the intent, and createPresenter passes the app id and type to
 * AccountRoleList. The nested RoleHeaderProvider inflates the header and stores a HeaderViewHolder
 * on the activity. onAppSelected later fills that holder with the app's icon, name and suffix tag.
 * Tapping a row updates selectedRole, the adapter highlight and the done button, and the done
 * button broadcasts the chosen app and role before finishing.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.ui.adapter.SelectRoleListAdapter;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.entity.AccountRoleInfo;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import app.presenter.AccountRoleList;

import app.autodownload.TextViewHelper;

import broadcast.BroadcastSender;

import config.AppConfig;

import helper.BaseListHelper;

import java.lang.ref.SoftReference;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 申请卖号 - 选择小号
 */
public class SelectRoleListActivity
        extends BaseListActivity<AccountRoleList, AccountRoleInfo>
        implements AccountRoleList.AccountRoleCallback {
    public static final String KEY_TYPE = "KEY_TYPE";
    /**
     * Intent extra key under which the chosen AppInfo arrives as a Parcelable.
     */
    public static String KEY_APP_INFO = "KEY_APP_INFO";

    @BindView(R.id.btn_done)
    public TextView mBtnDone;

    public int type;
    public AppInfo appInfo;
    /**
     * The role currently chosen. It stays null until a row without a tip is tapped, and while it
     * is null the done button does nothing.
     */
    public AccountRoleInfo selectedRole;
    /**
     * Set by RoleHeaderProvider.createHeaderView. onAppSelected dereferences it, so the header
     * must exist before that callback runs.
     */
    public HeaderViewHolder headerHolder;

    /**
     * ButterKnife binds each annotated field from the header view, so every listed id must exist
     * in the inflated layout.
     */
    public static class HeaderViewHolder {
        @BindView(R.id.iv_app_icon)
        public ImageView mIvAppIcon;
        @BindView(R.id.tv_app_name)
        public TextView mTvAppName;
        @BindView(R.id.tv_suffix_tag)
        public TextView mTvSuffixTag;
        @BindView(R.id.iv_arrow_right)
        public ImageView mIvArrowRight;
        @BindView(R.id.view_divider)
        public View mViewDivider;
        @BindView(R.id.tv_content)
        public TextView mTvContent;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * List helper with load-more and refresh off and its own empty-list text. It keeps the
     * activity only through a SoftReference.
     */
    public static class RoleHeaderProvider extends BaseListHelper<AccountRoleInfo> {
        public final SoftReference<SelectRoleListActivity> activityRef;

        public RoleHeaderProvider(SelectRoleListActivity activity) {
            // recyclerView and listCallback are read here, so both must be set before
            // createHeaderProvider runs.
            super(SelectRoleListActivity.getRecyclerView(activity), SelectRoleListActivity.getLoader(activity));
            setLoadMoreEnabled(false);
            setRefreshEnabled(false);
            setEmptyText("无可申请卖号的小号");
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            SelectRoleListActivity activity = activityRef.get();
            if (activity == null) {
                return super.createHeaderView();
            }
            View headerView = LayoutInflater.from(activity).inflate(R.layout.app_view_header_select_role,
                    SelectRoleListActivity.getHeaderParent(activity), false);
            // The holder is stored on the activity so that onAppSelected can later fill in the app
            // icon, name and tag.
            SelectRoleListActivity.setHeaderHolder(activity, new HeaderViewHolder(headerView));
            // The tip text is always set, but with type 1 the tip is then hidden.
            SelectRoleListActivity.getHeaderHolder(activity).mTvContent.setText(AppConfig.selectRoleTip);
            if (SelectRoleListActivity.getType(activity) == 1) {
                SelectRoleListActivity.getHeaderHolder(activity).mTvContent.setVisibility(View.GONE);
            }
            return headerView;
        }
    }

    public static int getType(SelectRoleListActivity activity) {
        return activity.type;
    }

    public static RecyclerView getRecyclerView(SelectRoleListActivity activity) {
        return activity.recyclerView;
    }

    public static ListController.Callback getLoader(SelectRoleListActivity activity) {
        return activity.listCallback;
    }

    public static RecyclerView getHeaderParent(SelectRoleListActivity activity) {
        return activity.recyclerView;
    }

    /**
     * Static accessors that let the nested RoleHeaderProvider reach the activity's fields.
     * setHeaderHolder returns the holder it stored.
     */
    public static HeaderViewHolder setHeaderHolder(SelectRoleListActivity activity, HeaderViewHolder holder) {
        activity.headerHolder = holder;
        return activity.headerHolder;
    }

    public static HeaderViewHolder getHeaderHolder(SelectRoleListActivity activity) {
        return activity.headerHolder;
    }

    @Override
    public AccountRoleList createPresenter() {
        // Without an AppInfo the presenter is built with an empty app id.
        String appId = appInfo == null ? "" : appInfo.getAppId();
        return new AccountRoleList(this, appId, type);
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        // With no intent, appInfo stays null and type stays 0.
        if (intent != null) {
            appInfo = (AppInfo) intent.getParcelableExtra(KEY_APP_INFO);
            type = getIntent().getIntExtra(KEY_TYPE, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("选择小号");
        // recyclerView is dereferenced here, so it must be non-null once super.onCreate returns.
        recyclerView.setBackgroundResource(R.color.ppx_view_bg);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain btn_done, which is bound to mBtnDone.
        return R.layout.app_activity_select_role;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AccountRoleInfo, ?> createAdapter() {
        return new SelectRoleListAdapter();
    }

    @Override
    public BaseListHelper createListHelper() {
        return new RoleHeaderProvider(this);
    }

    @Override
    public void onItemClick(int position, AccountRoleInfo obj) {
        // Example: role A is selected and the user taps B, which has a tip. The tip is shown as a
        // toast, selectedRole goes back to A, and the method returns before the button is touched.
        // A tap that passes a null item leaves selectedRole null.
        AccountRoleInfo previousRole = selectedRole;
        selectedRole = obj;
        if (selectedRole != null) {
            if (!TextUtils.isEmpty(obj.getTip())) {
                showToast(obj.getTip());
                selectedRole = previousRole;
                return;
            }
            // The cast holds because createAdapter always returns a SelectRoleListAdapter.
            SelectRoleListAdapter roleAdapter = (SelectRoleListAdapter) adapter;
            roleAdapter.setSelectedIndex(adapter.indexOf(selectedRole));
            roleAdapter.notifyDataSetChanged();
            // The done button is enabled only when the role was found in the adapter, that is when
            // the index is 0 or more.
            mBtnDone.setEnabled(roleAdapter.getSelectedIndex() >= 0);
        }
        // The button's background follows its enabled state. This line also runs for a null item,
        // keeping the background in step with the button's current state.
        mBtnDone.setBackgroundResource(mBtnDone.isEnabled() ? R.drawable.ppx_bg_theme_18 : R.drawable.ppx_bg_radius18_disable);
    }

    @OnClick(R.id.btn_done)
    public void onViewClicked() {
        // Without a selection, a tap on the done button does nothing.
        if (selectedRole == null) {
            return;
        }
        // The chosen app and role go out as a broadcast with the extras "appInfo" and "roleInfo",
        // and the screen then closes.
        Intent intent = new Intent(Actions.SELECT_GAME_ROLE_DONE);
        intent.putExtra("appInfo", appInfo);
        intent.putExtra("roleInfo", selectedRole);
        BroadcastSender.send(intent);
        finish();
    }

    @Override
    public void onAppSelected(AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        // Glide is given the application context, so the image load is not tied to this activity's
        // lifecycle. DiskCacheStrategy.DATA caches the source image data.
        Glide.with(BaseApplication.getInstance())
                .load(appInfo.getIcon()).diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.app_img_default_icon).into(headerHolder.mIvAppIcon);
        headerHolder.mTvAppName.setText(appInfo.getAppName());
        TextViewHelper.setSuffixTag(headerHolder.mTvSuffixTag, appInfo.getGameSuffixLabel());
        // The arrow is hidden because the app shown in the header is fixed on this screen.
        headerHolder.mIvArrowRight.setVisibility(View.GONE);
    }
}
