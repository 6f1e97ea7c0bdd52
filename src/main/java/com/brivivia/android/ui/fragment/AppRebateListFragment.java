/*
 * Lists the rebates the user can apply for, under a header with intro text and a set of tip
 * strings. The presenter loads the list and calls back into showRebateTips and
 * onRebateMergePrompt. EmptyViewHolder, the list helper, inflates the header and stores its views
 * in the fragment's tips fields, which stay null until then. After a load or refresh that lands on
 * page 1, the first item's ID is kept in the static firstRebateId, which every instance shares.
 * Applying goes through AppNavigator with a combine flag of 0 or 1.
 */
package com.brivivia.android.ui.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import rebate.RebateListPresenter;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.ui.adapter.RebateListAdapter;
import com.brivivia.sdk.ui.widget.container.RebateTipsCollectionView;

import app.action.AppNavigator;

import app.device.SdkResourceIds;

import lifecycle.ActivityStack;

import dialog.ConfirmDialog;

import helper.BaseListHelper;

import paging.PageData;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请返利界面
 */
public class AppRebateListFragment extends BaseListFragment<RebateListPresenter, RebateInfo>
        implements RebateListPresenter.Listener {

    /**
     * These three header views are set together by EmptyViewHolder.createHeaderView and stay null
     * until the header is inflated.
     */
    public TextView tipsText;
    public RebateTipsCollectionView tipsView;
    public View tipsContainer;

    // 列表中第一项返利的ID
    public static Long firstRebateId = null;

    public static AppRebateListFragment newInstance() {
        return new AppRebateListFragment();
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<RebateInfo, ?> createAdapter() {
        return new RebateListAdapter(presenter);
    }

    @Override
    public RebateListPresenter createPresenter() {
        return new RebateListPresenter(this);
    }

    @Override
    public void onItemClick(int index, RebateInfo data) {
    }

    @Override
    public BaseListHelper createListHelper() {
        // One helper supplies both the empty-list text and the tips header.
        return new EmptyViewHolder(this);
    }

    /**
     * 申请返利
     */
    public void applyRebate(RebateInfo rebateInfo, int combine) {
        // combine is 0 for a single rebate and 1 for a merged application, matching the two
        // choices in onRebateMergePrompt.
        AppNavigator.openApplyRebate(rebateInfo, combine);
    }

    @Override
    public void onRebateMergePrompt(int day, RebateInfo todayRabate, RebateInfo rebateInfo) {
        // Only day 1 offers a merge; for any other day, todayRabate is applied alone with combine
        // 0 and no dialog.
        if (day == 1) {    // 当天
            // The subject defaults to a plain "you" and becomes the role name only when one is
            // present. The name is HTML-escaped because the dialog renders HTML.
            String name = "您";
            if (todayRabate.getRoleInfo() != null && !TextUtils.isEmpty(todayRabate.getRoleInfo().getName())) {
                // getColor returns an int, so %s writes the color into the font tag as a decimal
                // number.
                name = String.format("<font color='%s'>%s</font>",
                        getResources().getColor(SdkResourceIds.color.highlight_text),
                        TextUtils.htmlEncode(todayRabate.getRoleInfo().getName()));
            }
            // The dialog is attached to the top activity from ActivityStack, not to this
            // fragment's own activity.
            ConfirmDialog dlg = new ConfirmDialog(ActivityStack.getInstance().getTopActivity(),
                    String.format("检测到%s当天在《%s》中有多笔可申请的返利，是否合并一起申请返利？",
                            name, todayRabate.getGameName()));
            dlg.setHtmlEnabled(true);
            // Declining applies only todayRabate with combine 0; confirming applies rebateInfo
            // with combine 1.
            dlg.setCancelButton("否", v -> applyRebate(todayRabate, 0));
            dlg.setConfirmButton("合并申请", v -> applyRebate(rebateInfo, 1));
            dlg.show();
        } else {
            applyRebate(todayRabate, 0);
        }
    }

    @Override
    public void showRebateTips(ArrayList<String> tips) {
        // 提示文案
        RebateIntroInfo rebateIntroInfo = SdkGlobalConfig.getInstance().getRebateIntroInfo();
        // The header views are not there yet, so there is nothing to show the tips in.
        if (tipsView == null) {
            return;
        }
        // The intro comes from the global config, not from the tips argument. It is hidden when
        // the config has none or the content is empty, and otherwise rendered as HTML.
        if (rebateIntroInfo == null || TextUtils.isEmpty(rebateIntroInfo.getContent())) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(Html.fromHtml(rebateIntroInfo.getContent()));
        }

        // Null or empty tips hide both the tips view and its container. tipsText and tipsContainer
        // can be used here without a check because createHeaderView sets them together with
        // tipsView.
        if (tips == null || tips.size() <= 0) {
            tipsView.setVisibility(View.GONE);
            tipsContainer.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsContainer.setVisibility(View.VISIBLE);
            tipsView.setDatas(tips);
        }
    }

    @Override
    public void onDataLoaded(PageData<RebateInfo> data, boolean more) {
        // Only a load that lands on page 1 updates the saved ID.
        super.onDataLoaded(data, more);
        // A null or empty list leaves the previous ID in place, as saveFirstRebateId skips it.
        if (listCallback.getCurrentPage() == 1) {
            saveFirstRebateId(data.getList());
        }
    }

    @Override
    public void onDataRefreshed(PageData<RebateInfo> data, boolean hasMore) {
        super.onDataRefreshed(data, hasMore);
        // Refresh results follow the same page-1 rule as onDataLoaded.
        int page = listCallback.getCurrentPage();
        // 只保存第一页的ID
        if (page == 1) {
            saveFirstRebateId(data.getList());
        }
    }

    /**
     * 保存第一项返利的ID
     */
    public final void saveFirstRebateId(List<RebateInfo> listData) {
        // Null or empty input keeps the previous value. The field is static, so the value outlives
        // this fragment and every instance shares it.
        if (listData != null && listData.size() > 0) {
            firstRebateId = listData.get(0).getId();
        }
    }

    /**
     * 空错误界面的实现类
     */
    public static class EmptyViewHolder extends BaseListHelper<RebateInfo> {
        /**
         * Held as a soft reference so the helper does not hold the fragment strongly;
         * createHeaderView falls back to the base header if the fragment has been cleared.
         */
        public final SoftReference<AppRebateListFragment> fragmentRef;

        public EmptyViewHolder(AppRebateListFragment fragment) {
            // Reads recyclerView and listCallback from the fragment, so both must exist by the
            // time createListHelper runs.
            super(fragment.recyclerView, fragment.listCallback);
            EmptyViewHolder.this.setEmptyText("暂无可申请的返利");
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public View createHeaderView() {
            // If the fragment is gone or detached, the base header is used, the tips fields stay
            // null, and showRebateTips then returns at once.
            AppRebateListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return super.createHeaderView();
            }
            if (fragment.getActivity() == null) {
                return super.createHeaderView();
            }
            // Inflated with no parent, so the layout params on the XML root are not applied.
            View emptyView = LayoutInflater.from(fragment.getActivity())
                    .inflate(SdkResourceIds.layout.rebate_list_header, null);
            // These assignments are what let showRebateTips reach the header views.
            fragment.tipsText = emptyView.findViewById(SdkResourceIds.id.tv_rebate_intro);
            fragment.tipsView = emptyView.findViewById(SdkResourceIds.id.view_rebate_tips);
            fragment.tipsContainer = emptyView.findViewById(SdkResourceIds.id.layout_rebate_tips);
            return emptyView;
        }

    }

}
