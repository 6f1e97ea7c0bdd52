/*
 * Runs the game search screen. Each edit to the search box calls presenter.search, and the
 * presenter answers through showLoading, showHotList and showSearchResult. Results fill a result
 * list. When there are no direct matches but there are wanna-play matches, those are shown instead
 * and the bottom image switches target. historyKeys holds past queries loaded from AppPreferences.
 * saveToHistory and clearHistory edit that list in place and write it back after each change. The
 * typing flag separates live-typing searches from explicit ones: live searches show no loading
 * dialog and hand focus back to the box.
 */
package com.brivivia.android.ui2.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.action.AppNavigator;
import app.action.AppPreferences;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppActivitySearchAppBinding;
import com.brivivia.android.ui.widget.HomeBottomBar;
import com.brivivia.android.ui2.search.adapter.SearchAppHotAdapter;
import com.brivivia.android.ui2.search.adapter.SearchAppResultAdapter;
import com.brivivia.android.ui2.search.presenter.AppSearchPresenter;
import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.ui.widget.LoadingDialog;

import util.ToastUtils;

import dialog.ConfirmDialog;

import config.AppConfig;

import java.util.List;

import stats.EventTracker;

public class SearchAppActivity extends BaseMvpActivity<AppSearchPresenter> implements AppSearchPresenter.AppSearchView, View.OnClickListener {
    public SearchAppResultAdapter resultAdapter;
    public SearchAppHotAdapter hotAdapter;

    /**
     * Filled once when the activity is constructed. The same list object is edited in place by
     * saveToHistory and clearHistory and then passed back to setGameSearchHistory.
     */
    public final List<String> historyKeys = AppPreferences.getInstance().getGameSearchHistory();
    public LoadingDialog loadingDialog;
    public AppActivitySearchAppBinding binding;

    /**
     * Set only by the empty-text reset paths and showSearchResult. The bottom_img click reads it
     * to choose between the main tab and the wanna-play page.
     */
    public boolean appResultMode = true;  // 是否app搜索结果, 否者想玩
    /**
     * True after any non-empty edit in the box and false after doSearch. While true, showLoading
     * skips the dialog and showSearchResult requests focus back for the box.
     */
    public boolean typing = false;

    @Override
    public AppSearchPresenter createPresenter() {
        return new AppSearchPresenter(this);
    }

    @Override
    public View createContentView() {
        binding = AppActivitySearchAppBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // The super call at the end still delivers the touch to the tapped view. This branch only
        // adds keyboard hiding on top of it.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {  //把操作放在用户点击的时候
            View v = getCurrentFocus();      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            // v is non-null here because isTouchOutsideEditText returns false for a null view.
            if (isTouchOutsideEditText(v, me)) { //判断用户点击的是否是输入框以外的区域
                hideSoftInput(this);  //收起键盘
                v.clearFocus();    //清除焦点
            }
        }
        return super.dispatchTouchEvent(me);
    }

    /**
     * Every step touches binding, so this must run after createContentView has set it. onCreate
     * calls it after super.onCreate.
     */
    public void initView() {
        applyBrandTextColor();

        // 加载中提示框
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingText("正在请求服务器...");
        // The user cannot close the dialog. It is dismissed only in showHotList, showSearchResult
        // and onDestroy.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        // 搜索的结果
        resultAdapter = new SearchAppResultAdapter("检索结果", getPageSource());
        binding.recyclerViewResult.setHasFixedSize(true);
        binding.recyclerViewResult.setNestedScrollingEnabled(false);
        // Stays hidden until showSearchResult receives a non-empty list.
        binding.recyclerViewResult.setVisibility(View.GONE);
        binding.recyclerViewResult.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewResult.setAdapter(resultAdapter);

        // 热门游戏
        hotAdapter = new SearchAppHotAdapter("热门游戏", getPageSource());
        binding.recyclerViewHot.setHasFixedSize(true);
        binding.recyclerViewHot.setNestedScrollingEnabled(false);
        binding.recyclerViewHot.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewHot.setAdapter(hotAdapter);

        // Stays hidden until showHotList receives a non-empty list.
        binding.layoutHot.setVisibility(View.GONE);

        // 历史记录
        refreshHistoryView();

        // 按钮
        binding.bottomImg.setImageResource(R.drawable.app_ic_app_search_more_hot_app);

        // 搜索框
        binding.etSearch.setHint(AppConfig.searchHint);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text resets to the default layout without calling the presenter.
                // This is the same reset used by iv_delete and by showSearchResult.
                if (TextUtils.isEmpty(s)) {
                    binding.recyclerViewResult.setVisibility(View.GONE);
                    binding.layoutDefault.setVisibility(View.VISIBLE);

                    binding.bottomImg.setImageResource(R.drawable.app_ic_app_search_more_hot_app);
                    appResultMode = true;
                } else {
                    // Each character change starts a search. setText calls in onTagClicked and
                    // tv_search also land here before their own doSearch runs.
                    typing = true;
                    presenter.search(binding.etSearch.getText().toString());
                }
                binding.ivDelete.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        binding.etSearch.setOnClickListener(v -> onSearchBoxClick(v));
        // Focus is requested one second after setup rather than at once.
        binding.etSearch.postDelayed(() -> focusSearchBoxDelayed(), 1000L);

        binding.btnBack.setOnClickListener(this);
        binding.tvSearch.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);
        binding.ivHistoryDel.setOnClickListener(this);
        binding.btnShowMoreHistoryKeys.setOnClickListener(this);
        binding.bottomImg.setOnClickListener(this);
        binding.historyTagLayout.setOnTagClickListener(tag -> onTagClicked(tag));
        binding.historyTagLayout.setOnShowStateListener(visible -> setShowStateVisible(visible));
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete: {
                // 清空信息, 显示热门列表
                binding.etSearch.setText("");
                binding.recyclerViewResult.setVisibility(View.GONE);
                binding.layoutDefault.setVisibility(View.VISIBLE);

                binding.bottomImg.setImageResource(R.drawable.app_ic_app_search_more_hot_app);
                appResultMode = true;
            }
            break;
            case R.id.btn_back: {
                hideSoftInput(this);
                onBackPressed();
            }
            break;
            case R.id.tv_search: {
                // With an empty box, the hint becomes the query. setText fires the text watcher
                // first, then doSearch searches the same text again. A toast appears only when
                // both the text and the hint are empty.
                if (TextUtils.isEmpty(binding.etSearch.getText().toString())) {
                    if (TextUtils.isEmpty(binding.etSearch.getHint().toString())) {
                        ToastUtils.show("请输入游戏名称/分类进行搜索");
                        return;
                    } else {
                        binding.etSearch.setText(binding.etSearch.getHint());
                    }
                }

                doSearch();
            }
            break;
            case R.id.iv_history_del: {
                // 清空历史记录
                // 对话框
                if (historyKeys.size() == 0) {
                    return;
                }
                ConfirmDialog dialog = new ConfirmDialog(this, "确认清空全部历史记录？");
                dialog.setContentGravity(Gravity.CENTER);
                dialog.setContentBold(true);
                dialog.setContentTextSize(18);
                // History is cleared only when the user confirms. Cancel leaves it untouched.
                dialog.setConfirmButton("确定", v -> clearHistory(v));
                dialog.setCancelText("取消");
                dialog.show();
            }
            break;
            case R.id.btn_show_more_history_keys: {
                binding.historyTagLayout.showAll();
            }
            break;
            case R.id.bottom_img: {
                // True opens main tab 1 with subTabType 4 and closes this screen. False opens the
                // wanna-play page and keeps this screen on the stack.
                if (appResultMode) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("subTabType", 4);
                    AppNavigator.openMainTabOnly(1, bundle);
                    finish();
                } else {
                    AppNavigator.openFindWannaPlayGame();
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the window shows the keyboard on entry and pans rather than
        // resizes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);

        setTitleText("游戏检索");
        EventTracker.onEvent("OPEN_SEARCH_PAGE");

        initView();

        // Called after initView so that loadingDialog and the adapters exist before any presenter
        // callback uses them.
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        // The dialog is null if initView never ran.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void showHotList(List<AppInfo> appInfoList) {
        loadingDialog.dismiss();
        // A null or empty list hides the whole hot section instead of showing an empty list.
        if (appInfoList == null || appInfoList.size() == 0) {
            binding.layoutHot.setVisibility(View.GONE);
        } else {
            binding.layoutHot.setVisibility(View.VISIBLE);
            hotAdapter.setData(appInfoList);
        }
    }

    @Override
    public void showSearchResult(List<AppInfo> searchResult, List<AppInfo> wannaPlayResult) {
        loadingDialog.dismiss();

        // Checks run in order: empty box, direct matches, wanna-play matches, nothing. A response
        // that arrives after the box was cleared is dropped and the default view returns. Example:
        // searchResult empty and wannaPlayResult with 3 items shows those 3 and sets appResultMode
        // to false.
        if (TextUtils.isEmpty(binding.etSearch.getText())) {
            binding.recyclerViewResult.setVisibility(View.GONE);
            binding.layoutDefault.setVisibility(View.VISIBLE);

            binding.bottomImg.setImageResource(R.drawable.app_ic_app_search_more_hot_app);
            appResultMode = true;
            return;
        } else if (searchResult != null && searchResult.size() != 0) {
            binding.recyclerViewResult.setVisibility(View.VISIBLE);
            binding.layoutDefault.setVisibility(View.GONE);
            resultAdapter.setData(searchResult);

            binding.bottomImg.setImageResource(R.drawable.app_ic_app_search_more_hot_app);
            appResultMode = true;
        } else if (wannaPlayResult != null && wannaPlayResult.size() != 0) {
            binding.recyclerViewResult.setVisibility(View.VISIBLE);
            binding.layoutDefault.setVisibility(View.GONE);
            resultAdapter.setData(wannaPlayResult);

            binding.bottomImg.setImageResource(R.drawable.app_ic_app_search_to_wanna_play);
            appResultMode = false;
        } else {
            ToastUtils.show("检索不到相关信息");
            binding.recyclerViewResult.setVisibility(View.GONE);
            binding.layoutDefault.setVisibility(View.VISIBLE);

            binding.bottomImg.setImageResource(R.drawable.app_ic_app_search_more_hot_app);
            appResultMode = true;
        }

        // During live typing the result update can take focus from the box. Clearing focus and
        // posting a new request returns it on the next message-loop pass.
        if (typing) {
            binding.etSearch.clearFocus();
            binding.etSearch.post(() -> requestSearchFocusNow());
        }
    }

    @Override
    public void showLoading() {
        // Only explicit searches from doSearch show the blocking dialog. Per-keystroke searches do
        // not.
        if (!typing) {
            loadingDialog.show();
        }
    }

    /**
     * 判断当前触摸事件是不是在 EditText 以外
     */
    public final boolean isTouchOutsideEditText(View view, MotionEvent me) {
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int leftViewX = location[0],
                    rightViewX = leftViewX + view.getWidth(),
                    topViewY = location[1],
                    bottomViewY = topViewY + view.getHeight();

            if (me.getX() > leftViewX && me.getX() < rightViewX
                    && me.getY() > topViewY && me.getY() < bottomViewY) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Hides the history section when the list is empty. Otherwise it pushes the current list to
     * the tag layout.
     */
    public final void refreshHistoryView() {
        if (historyKeys.size() == 0) {
            binding.layoutHistory.setVisibility(View.GONE);
        } else {
            binding.layoutHistory.setVisibility(View.VISIBLE);
            binding.historyTagLayout.setTags(historyKeys);
        }
    }

    /**
     * Keeps the newest query first. Example: [a, b, c] with key b becomes [b, a, c]. A new key d
     * with ten entries drops the last entry, then inserts d at index 0. An empty key changes
     * nothing.
     */
    public final void saveToHistory(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Shown here ahead of time. refreshHistoryView at each exit decides the final visibility
        // again.
        binding.layoutHistory.setVisibility(View.VISIBLE);

        for (int i = 0; i < historyKeys.size(); i++) {
            if (key.equals(historyKeys.get(i))) {
                // 重复出现了, 置顶
                historyKeys.remove(i);
                historyKeys.add(0, key);
                AppPreferences.getInstance().setGameSearchHistory(historyKeys);
                refreshHistoryView();
                return;
            }
        }

        // Only one entry is removed. A stored list that was already longer than ten keeps its
        // length.
        if (historyKeys.size() >= 10) {
            historyKeys.remove(historyKeys.size() - 1);
        }

        historyKeys.add(0, key);
        AppPreferences.getInstance().setGameSearchHistory(historyKeys);
        refreshHistoryView();
    }

    private void clearHistory(View view) {
        historyKeys.clear();
        AppPreferences.getInstance().setGameSearchHistory(historyKeys);
        refreshHistoryView();
    }

    /**
     * Clears focus and requests it again on the next pass, so a tap on a box that already has
     * focus still goes through a fresh focus change.
     */
    private void onSearchBoxClick(View view) {
        binding.etSearch.clearFocus();
        binding.etSearch.post(() -> focusSearchBox());
    }

    private void focusSearchBox() {
        binding.etSearch.requestFocus();
    }

    private void focusSearchBoxDelayed() {
        binding.etSearch.requestFocus();
    }

    private void requestSearchFocusNow() {
        binding.etSearch.requestFocus();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either the IME search action or any key-down event, such as Enter, triggers a search.
        // Both branches return false, so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
            doSearch();
            return false;
        }

        return false;
    }

    public final void doSearch() {
        // Reset first so that showLoading, triggered by this search, shows the dialog.
        typing = false;

        String key = binding.etSearch.getText().toString();
        // The query is saved to history only after the presenter receives it. The keyboard is
        // hidden last.
        presenter.search(key);

        // 保存关键字
        saveToHistory(key);

        binding.etSearch.clearFocus();
        hideSoftInput(this);
    }

    private void onTagClicked(String key) {
        // setText fires the text watcher's live search before doSearch runs the explicit one.
        binding.etSearch.setText(key);
        doSearch();
    }

    private void setShowStateVisible(boolean visible) {
        // When the tag layout reports true, the "more" button hides but keeps its layout space.
        // Otherwise the button shows.
        if (visible) {
            binding.btnShowMoreHistoryKeys.setVisibility(View.INVISIBLE);
        } else {
            binding.btnShowMoreHistoryKeys.setVisibility(View.VISIBLE);
        }
    }

    public final void applyBrandTextColor() {
        // 激活文字颜色
        int color = HomeBottomBar.getSelectTextColorByBrand();
        binding.tvSearch.setTextColor(color);
    }
}
