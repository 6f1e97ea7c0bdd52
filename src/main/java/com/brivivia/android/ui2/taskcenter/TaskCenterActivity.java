/*
 * Shows the user's score, then adds a SignInFragment and four TaskCenterListFragment lists, one
 * per task type, in a single transaction. The auto sign-in flag is read from the intent and passed
 * to SignInFragment. When the activity is recreated, the fragments are left to the fragment
 * manager and only the score is shown again.
 */
package com.brivivia.android.ui2.taskcenter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.brivivia.android.R;
import com.brivivia.android.ui2.welfare.SignInFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import account.UserSession;

/**
 * 任务中心：我的积分、每日签到（EXTRA_KEY_AUTO_SIGN_IN 为 true 时自动签到），以及限时活动、每日、新手、成就四类任务列表
 */
public class TaskCenterActivity extends BaseTitleActivity {

    /**
     * 任务类型，与赚钱任务列表相同：1 限时活动 2 每日任务 3 新手任务 4 成就任务
     */
    public static final int[] TASK_TYPES = {1, 2, 3, 4};
    /**
     * Entry i is the container for TASK_TYPES[i], so the two arrays must stay the same length and
     * order.
     */
    public static final int[] LIST_CONTAINERS = {R.id.layout_task_list_1, R.id.layout_task_list_2,
            R.id.layout_task_list_3, R.id.layout_task_list_4};

    public TextView integralView;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_task_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("任务中心");
        integralView = findViewById(R.id.tv_integral);
        // A logged-out user sees 0.
        showIntegral(UserSession.isLogin() ? UserSession.getUserInfo().getScore() : 0);
        // 重建时由 FragmentManager 恢复已有的 Fragment
        if (savedInstanceState != null) {
            return;
        }
        boolean autoSignIn = getIntent().getBooleanExtra("EXTRA_KEY_AUTO_SIGN_IN", false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_sign_in, SignInFragment.newInstance(autoSignIn));
        for (int i = 0; i < TASK_TYPES.length; i++) {
            transaction.add(LIST_CONTAINERS[i], TaskCenterListFragment.newInstance(TASK_TYPES[i]));
        }
        // Commits even if the activity state has already been saved. In that case the transaction
        // can be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示我的积分
     */
    public void showIntegral(long integral) {
        // Guards against calls made before onCreate has found the view.
        if (integralView != null) {
            integralView.setText("我的积分：" + integral);
        }
    }
}
