/*
 * Shows a titled list of high-score games. load shows the loading state and starts the API
 * request. The reply comes back as a bus event with the tag registered in onCreate. onBusEvent
 * parses it, sets the title and list, and switches the loading helper to content, empty or error.
 * The subscription is dropped in onDestroy.
 */
package com.brivivia.android.ui2.high_score;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.HighScoreMustPlayInfo;
import com.brivivia.android.ui.adapter.GameItemAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AppInfo;

import api.HighScoreMustPlayApi;
import app.action.AppNavigator;
import loading.LoadingHelper;
import resp.HighScoreMustPlayResp;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;

/**
 * 高分必玩榜：标题和榜单里的游戏（10229）
 */
public class HighScoreMustPlaySuquActivity extends BaseTitleActivity {

    public RecyclerView recyclerView;
    /**
     * Item clicks open the game detail page with this screen's page source.
     */
    public final GameItemAdapter adapter = new GameItemAdapter();
    public LoadingHelper loadingHelper;

    @Override
    public int getLayoutId() {
        return R.layout.ppx_activity_common_list_no_refresh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("高分必玩");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setPageSource(getPageSource());
        adapter.setOnItemClickListener((position, item) -> {
            if (item != null) {
                AppNavigator.openGameDetailWithSource(item.getAppId(), item.getAppName(), getPageSource());
            }
        });
        recyclerView.setAdapter(adapter);
        // The loading helper is built over the list view and is used for each loading, empty,
        // error and content state.
        loadingHelper = new LoadingHelper(recyclerView);
        // Registration comes before load(), so a reply posted for the first request finds the
        // activity already subscribed.
        BusEventSender.register(this, "BUS_LOAD_HIGH_SCORE_MUST_PLAY_LIST");
        load();
    }

    public void load() {
        // Each load, including a retry from the error view, first puts the list back into the
        // loading state.
        loadingHelper.showLoading();
        HighScoreMustPlayApi.loadHighScoreMustPlay();
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        // Other tags pass through after the superclass call and do not change this screen.
        if (!"BUS_LOAD_HIGH_SCORE_MUST_PLAY_LIST".equals(tag)) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        // info is null in three cases: the call failed, the payload is not a
        // HighScoreMustPlayResp, or the response holds no inner data. All three take the error
        // path.
        HighScoreMustPlayInfo info = result.isSuccess() && result.getData() instanceof HighScoreMustPlayResp
                ? ((HighScoreMustPlayResp) result.getData()).getData() : null;
        if (info == null) {
            showToast(result.getMessage());
            // The error view's retry runs load() again, which shows loading and repeats the
            // request.
            loadingHelper.showError(v -> load());
            return;
        }
        // An empty server title keeps the title set in onCreate.
        if (!TextUtils.isEmpty(info.getTitle())) {
            setTitleText(info.getTitle());
        }
        adapter.setData(info.getList());
        // The adapter still gets the list, even if it is null or empty, before the empty state
        // replaces the list view.
        if (info.getList() == null || info.getList().isEmpty()) {
            loadingHelper.showEmpty();
        } else {
            loadingHelper.showContent();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the superclass teardown, so no later bus reply reaches a destroyed
        // activity.
        BusEventSender.unregister(this);
        super.onDestroy();
    }
}
