/*
 * Shows a recharge ranking list of users, plus a button that switches whether the current user's
 * name is shown. A click asks the presenter for the opposite state and shows a waiting label. The
 * presenter answers through onShowNameStateChanged, which stores the state, reveals the button and
 * relabels it. The VIP grade label is checked again on each resume, and logout closes the screen.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.RechargeRankingsListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.user.UserInfo;

import presenter.RechargeRankingsPresenter;

import user.UserManager;

/**
 * 充值排行榜
 */
public class RechargeRankingsActivity extends BaseListActivity<RechargeRankingsPresenter, UserInfo> implements RechargeRankingsPresenter.RechargeRankingsView, View.OnClickListener {

    @BindView(R.id.btn_show_name)
    Button mBtnShowName;
    @BindView(R.id.tv_txt_vip_grade)
    TextView mTvTxtVipGrade;

    /**
     * Starts at 0 until the presenter reports a value. Only 1 gives the "hide" label; any other
     * value gives the "show" label.
     */
    private int showNameState = 0;

    @Override
    @OnClick(R.id.btn_show_name)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_name:
                // State 1 requests 2, and any other value, including the initial 0, requests 1.
                int newState = showNameState == 1 ? 2 : 1;
                presenter.setShowNameState(newState);
                // This label stays until onShowNameStateChanged or onRefreshState relabels the
                // button.
                mBtnShowName.setText("正在请求服务器...");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.setBackgroundResource(R.color.ppx_view_white);
        setTitle("充值排行榜");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a VIP grade of exactly 1 shows this text.
        mTvTxtVipGrade.setVisibility(UserManager.getVipGrade() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_recharege_rankings;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<UserInfo, ?> createAdapter() {
        return new RechargeRankingsListAdapter();
    }

    @Override
    public RechargeRankingsPresenter createPresenter() {
        return new RechargeRankingsPresenter(this);
    }

    @Override
    public void onShowNameStateChanged(int state) {
        // Callbacks that arrive while the activity is finishing leave the views untouched.
        if (isFinishing()) {
            return;
        }
        // The button becomes visible only after the first state report.
        showNameState = state;
        mBtnShowName.setVisibility(View.VISIBLE);
        updateShowNameButton();
    }

    @Override
    public void onRefreshState() {
        if (isFinishing()) {
            return;
        }
        updateShowNameButton();
    }

    @Override
    public void onItemClick(int position, UserInfo data) {
    }

    @Override
    public void logout() {
        finish();
    }

    public final void updateShowNameButton() {
        // 1 means the name is shown, so the button offers to hide it.
        if (showNameState == 1) {
            mBtnShowName.setText("低调隐藏名字");
        } else {
            mBtnShowName.setText("高调展示名字");
        }
    }
}
