/*
 * Shows a ranking list under a title bar. It puts a ClassGameListFragment, built with the rank
 * command and the rank type from the intent, into the shared fragment container layout.
 */
package com.brivivia.android.ui2.gamehub;

import android.os.Bundle;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.ClassGameListFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 游戏排行榜：按分类的排行列表，排行类型取自 "key_rank_type"。
 */
public class GameRankActivity extends BaseTitleActivity {

    /**
     * The command value this screen passes to ClassGameListFragment.newInstance.
     */
    public static final int CMD_GAME_RANK = 10248;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_fragment_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("排行榜");
        // Falls back to 0 when the intent carries no rank type.
        int rankType = getIntent().getIntExtra("key_rank_type", 0);
        // On recreation the fragment manager restores the fragment it already had, so it is added
        // only on a fresh start to avoid a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_fragment_container,
                            ClassGameListFragment.newInstance(CMD_GAME_RANK, rankType, "排行榜", getPageSource()))
                    .commit();
        }
    }
}
