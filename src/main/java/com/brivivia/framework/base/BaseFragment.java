/*
 * Base fragment that builds its view, binds ButterKnife and keeps the page name and source in its
 * arguments. onCreate calls readArguments. onCreateView uses createContentView, or else inflates
 * getLayoutId. onViewCreated binds, then runs initViews and initData in that order. The name and
 * source live under KEY_PAGE_NAME and KEY_PAGE_SOURCE; buildPageArguments and setPageTitle write
 * them, and getPageName and getPageSource read them back. onDestroyView unbinds, and onDestroy
 * unregisters from BusEventSender.
 */
package com.brivivia.framework.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import util.BusEventSender;
import util.ToastUtils;

/**
 * Fragment 基类：内容布局、ButterKnife 绑定、页面名称与来源参数
 */
public class BaseFragment extends Fragment implements BusEventSender.Listener {

    /**
     * Argument keys shared by the setters and getters below.
     */
    public static final String KEY_PAGE_NAME = "KEY_PAGE_NAME";
    public static final String KEY_PAGE_SOURCE = "KEY_PAGE_SOURCE";

    public View contentView;
    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before any view exists.
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = createContentView();
        if (contentView == null && getLayoutId() != 0) {
            // Not attached here; the fragment manager adds the returned view to container itself.
            contentView = inflater.inflate(getLayoutId(), container, false);
        }
        // A null return means the fragment has no view, and onViewCreated is then never called.
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initViews, so the bound fields are ready there.
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        initData();
    }

    /**
     * 视图初始化（initViews）之后加载数据
     */
    public void initData() {
    }

    public int getLayoutId() {
        return 0;
    }

    public View createContentView() {
        return null;
    }

    /**
     * 读取 getArguments() 中的参数
     */
    public void readArguments() {
    }

    public void initViews(View view) {
    }

    /**
     * 保存页面名称和来源到参数中并返回参数
     */
    public Bundle buildPageArguments(String pageName, String pageSource) {
        // Reuses an existing bundle so that arguments set earlier are kept.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        bundle.putString(KEY_PAGE_NAME, pageName);
        bundle.putString(KEY_PAGE_SOURCE, pageSource);
        setArguments(bundle);
        return bundle;
    }

    public String getPageName() {
        String name = getArguments() == null ? null : getArguments().getString(KEY_PAGE_NAME);
        // Returns an empty string when the name is missing or there are no arguments.
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getPageSource() {
        String source = getArguments() == null ? null : getArguments().getString(KEY_PAGE_SOURCE);
        return TextUtils.isEmpty(source) ? "" : source;
    }

    /**
     * 页面 id，统计用：类名
     */
    public String getPageId() {
        // The simple class name, so it is the same for every instance of one fragment class.
        return getClass().getSimpleName();
    }

    /**
     * 设置页面名称（统计用），与 buildPageArguments 存在同一参数里
     */
    public void setPageTitle(String title) {
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        bundle.putString(KEY_PAGE_NAME, title);
        // When arguments already exist, the name went into that same bundle, so no setArguments
        // call is needed. A new bundle is attached only while state is not yet saved, because the
        // framework refuses setArguments after that.
        if (getArguments() == null && !isStateSaved()) {
            setArguments(bundle);
        }
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Set to null so the next view gets a fresh binder and the old one is not unbound
            // twice.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusEventSender.unregister(this);
    }
}
