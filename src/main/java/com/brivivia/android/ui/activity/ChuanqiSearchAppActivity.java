/*
 * Search screen that embeds a BestNormalFragment and drives its filtering. The keyword from the
 * intent is applied once at start. Later searches come from the search button or the keyboard's
 * search action, and both end in search().
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.BestNormalFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 传奇游戏搜索：搜索框（提示词为 "SEARCH_HOT_WORD"，初始关键字为 "SEARCH_KEY_WORD"）和按关键字筛选的精选游戏列表
 */
public class ChuanqiSearchAppActivity extends BaseTitleActivity {

    public EditText etSearch;
    public BestNormalFragment listFragment;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_chuanqi_search_app;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("传奇搜索");
        etSearch = findViewById(R.id.et_search);
        String hotWord = getIntent().getStringExtra("SEARCH_HOT_WORD");
        final String keyWord = getIntent().getStringExtra("SEARCH_KEY_WORD");
        etSearch.setHint(hotWord);
        etSearch.setText(keyWord);
        listFragment = BestNormalFragment.newInstance("传奇搜索", getPageSource());
        // commitNow attaches the fragment synchronously, so the setKeyword call just below reaches
        // a fragment that is already added.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_container, listFragment).commitNow();
        if (!TextUtils.isEmpty(keyWord)) {
            listFragment.setKeyword(keyWord);
        }
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes only the search action; other IME actions fall through to
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    /**
     * 空输入时以提示词为关键字
     */
    public void search() {
        String keyword = etSearch.getText().toString();
        // The hint is also written into the box so the text shown matches the keyword used. With a
        // null hint, an empty keyword is still passed on.
        if (TextUtils.isEmpty(keyword) && etSearch.getHint() != null) {
            keyword = etSearch.getHint().toString();
            etSearch.setText(keyword);
        }
        hideSoftInput(this);
        listFragment.setKeyword(keyword);
    }
}
