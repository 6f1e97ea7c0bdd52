/*
 * Shows the invite ranking list, with a button that toggles whether the user's name is shown and a
 * title-bar menu that chooses the sort order. The button sends requestRank with the opposite of
 * the current mode and shows a waiting label; showRank or hideLoading then rebuilds the label from
 * sortMode. The sort menu popup is built once and reused. Picking an entry sets the presenter's
 * rank type, passes the adapter's current list to the presenter, and redraws the list.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.InviteRankInfo;
import com.brivivia.android.ui.adapter.InviteRankingsListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import app.device.DensityUtil;
import menu.SortMenuAdapter;
import app.presenter.InviteRankPresenter;
import app.ui.DensityUtils;

/**
 * 邀请排行榜页面
 */
public class InviteRankingsActivity
        extends BaseListActivity<InviteRankPresenter, InviteRankInfo>
        implements InviteRankPresenter.InviteRankView, View.OnClickListener {

    /**
     * Assigned in createAdapter; the sort menu reads its data list from here.
     */
    public InviteRankingsListAdapter adapter;

    @BindView(R.id.btn_show_name)
    public Button mBtnShowName;

    /**
     * 名字展示类型，1 时按钮显示为隐藏名字
     */
    public int sortMode = 0;

    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;

    @BindView(R.id.tv_get_go_coin)
    public TextView mTvGetGoCoin;

    public SortMenuAdapter sortMenuAdapter;
    public ListPopupWindow sortPopup;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_invite_rankings;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView.setBackgroundResource(R.color.ppx_view_white);
        setTitleText("邀请排行榜");
        mIvTitleRight.setVisibility(View.VISIBLE);
        mIvTitleRight.setImageResource(R.drawable.app_ic_invite_rank);

        // Label reads "获得" (get) followed by the display form of the coin name string.
        mTvGetGoCoin.setText("获得" + DensityUtil.toDisplayText(getString(R.string.ppx_go_coin)));
    }

    @Override
    @OnClick({R.id.btn_show_name, R.id.iv_title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_name:
                // sortMode 1 requests mode 2, and any other value requests mode 1; for example,
                // from the initial 0 it requests 1. The label says "requesting server" until
                // showRank or hideLoading resets it.
                presenter.requestRank(sortMode == 1 ? 2 : 1);
                mBtnShowName.setText("正在请求服务器...");
                break;
            case R.id.iv_title_right:
                showSortOptions();
                break;
            default:
                break;
        }
    }

    @Override
    public InviteRankPresenter createPresenter() {
        return new InviteRankPresenter(this);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<InviteRankInfo, ?> createAdapter() {
        adapter = new InviteRankingsListAdapter();
        return adapter;
    }

    @Override
    public void showRank(int showNameType) {
        // Skips updating views while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Stores the mode returned by the server and reveals the toggle button.
        sortMode = showNameType;
        mBtnShowName.setVisibility(View.VISIBLE);
        updateShowNameButton();
    }

    @Override
    public void logout() {
        finish();
    }

    @Override
    public void hideLoading() {
        if (isFinishing()) {
            return;
        }
        // Rebuilds the label from the unchanged sortMode, so a request without showRank puts back
        // the label for the old mode.
        updateShowNameButton();
    }

    public final void updateShowNameButton() {
        // Mode 1 offers "hide name"; every other value offers "show name".
        if ( sortMode == 1) {
            mBtnShowName.setText("低调隐藏名字");
        } else {
            mBtnShowName.setText("高调展示名字");
        }
    }

    @Override
    public void onItemClick(int position, InviteRankInfo info) {

    }

    public final void showPopup(List<String> data, View anchorView, AdapterView.OnItemClickListener l) {

        // Built only on the first call; later calls reuse the popup, so the data, listener and
        // anchor from the first call stay in place. Width is 157dp, and it is offset 10dp right
        // and 3dp down from the anchor.
        if (sortPopup == null) {
            sortPopup = new ListPopupWindow(this);
            sortPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_bg_popup_menu));
            sortPopup.setWidth(DensityUtils.dp2px(157));
            sortPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
            sortMenuAdapter = new SortMenuAdapter(this, data);
            sortPopup.setAdapter(sortMenuAdapter);
            sortPopup.setOnItemClickListener(l);
            sortPopup.setModal(true);
            sortPopup.setAnchorView(anchorView);
            sortPopup.setVerticalOffset(DensityUtils.dp2px(3));
            sortPopup.setHorizontalOffset(DensityUtils.dp2px(10));
        }
        // Shows the popup only if it is not already visible, so repeated taps do not show it
        // twice.
        if (!sortPopup.isShowing()) {
            sortPopup.show();
        }
    }

    public final void showSortOptions() {
        List<String> data = new ArrayList<>();
        data.add("按" + DensityUtil.toDisplayText(getString(R.string.ppx_go_coin)) + "从大到小排序");
        data.add("按人数从大到小排序");
        showPopup(data, mIvTitleRight, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sortPopup != null) {
                    sortPopup.dismiss();
                }
                // Marks the chosen entry in the menu and redraws it.
                sortMenuAdapter.setSelected(position);
                sortMenuAdapter.notifyDataSetChanged();
                // Entry 0 (coin order) sets rank type 0 and goes through submitRankList; any other
                // entry sets type 1 and goes through updateRankList. Both receive the adapter's
                // own list, which is redrawn afterwards.
                presenter.setRankType(position == 0 ? 0 : 1);
                if (position == 0){
                    presenter.submitRankList(adapter.getDataList());
                }else {
                    presenter.updateRankList(adapter.getDataList());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
