/*
 * Base activity that sets up the content view and tracks the page source and time on screen.
 * onCreate reads the source extra and calls getIntentData. It then builds the view from
 * createContentView, or else from getLayoutId, and binds ButterKnife. Subclasses fill in those
 * hooks. onResume stamps a start time, and onPause turns it into whole seconds, calls
 * reportPageDuration and sends the page name and seconds to the static statListener. onDestroy
 * unregisters from BusEventSender and unbinds the views.
 */
package com.brivivia.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import listener.StatListeners;
import util.BusEventSender;
import util.ToastUtils;

/**
 * Activity 基类：内容布局（getLayoutId 或 createContentView）、ButterKnife 绑定、页面来源与停留时长
 */
public class BaseActivity extends AppCompatActivity implements BusEventSender.Listener {

    /**
     * 上一页面传来的来源
     */
    public static final String KEY_SOURCE = "KEY_FROM_SOURCE";

    /**
     * The root view placed by setContentLayout. It stays null when neither hook gives a view.
     */
    public View contentView;
    /**
     * Set only when a content view was placed, which is why onDestroy checks it for null.
     */
    public Unbinder unbinder;
    /**
     * Name used for stats and the source chain. getPageName turns null into "".
     */
    public String pageName;
    /**
     * Read from the KEY_SOURCE extra in onCreate.
     */
    public String source;
    /**
     * 本次停留时长，单位秒
     */
    public long duration;
    /**
     * Elapsed realtime at the last onResume, in milliseconds.
     */
    public long resumeTime;
    /**
     * Gets each permission result after the framework has handled it.
     */
    public ActivityCompat.OnRequestPermissionsResultCallback permissionResultCallback;

    /**
     * 页面停留统计的监听，由 Application 设置
     */
    public static StatListeners.Listener statListener;

    /**
     * Static, so one listener serves every activity.
     */
    public static void setStatListener(StatListeners.Listener listener) {
        statListener = listener;
    }

    /**
     * Pass this the current page's getPageSource to carry the source chain forward.
     */
    public static void putSource(Intent intent, String source) {
        intent.putExtra(KEY_SOURCE, source);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Read before getIntentData, so subclasses can already use source there.
            source = getIntent().getStringExtra(KEY_SOURCE);
        }
        getIntentData();
        // A view from createContentView takes precedence over getLayoutId.
        contentView = createContentView();
        if (contentView == null && getLayoutId() != 0) {
            // Inflated with no parent; setContentView then gives it the window's layout params.
            contentView = getLayoutInflater().inflate(getLayoutId(), null);
        }
        if (contentView != null) {
            setContentLayout(contentView);
            // Binding needs the views to be in the window, so it comes after setContentLayout and
            // is skipped when there is no view.
            unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * 把内容布局放到页面上
     */
    public void setContentLayout(View view) {
        // Overridable, so a subclass can place the view inside a frame of its own.
        setContentView(view);
    }

    /**
     * Return a layout resource id here. 0 means there is no layout.
     */
    public int getLayoutId() {
        return 0;
    }

    public View createContentView() {
        return null;
    }

    public void getIntentData() {
    }

    /**
     * 页面加载数据的入口，默认不做事，需要的页面覆盖
     */
    public void onLoadData() {
    }

    /**
     * 页面标题；有标题栏的页面（BaseTitleActivity）显示在标题栏上
     */
    public void setTitleText(String title) {
        setTitle(title);
    }

    public String getPageName() {
        return pageName == null ? "" : pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 上一页面传来的来源
     */
    public String getSourcePage() {
        return source == null ? "" : source;
    }

    /**
     * 传给下一页面的来源：来源》本页名称
     */
    public String getPageSource() {
        // Examples: source "Home" and name "Welfare" give "Home》Welfare". With no source the
        // result is "Welfare", with no name it is "Home", and with neither it is "".
        if (TextUtils.isEmpty(source)) {
            return getPageName();
        }
        return TextUtils.isEmpty(getPageName()) ? source : source + "》" + getPageName();
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    /**
     * Uses the focused view's window token, and does nothing when no view has focus.
     */
    public void hideSoftInput(Context context) {
        View focus = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 为当前获得焦点的输入框弹出软键盘
     */
    public void showKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 权限申请结果转给 callback
     */
    public void setPermissionResultCallback(ActivityCompat.OnRequestPermissionsResultCallback callback) {
        this.permissionResultCallback = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The framework handles the result first, then the callback gets it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionResultCallback != null) {
            permissionResultCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // elapsedRealtime is not affected by changes to the wall clock.
        resumeTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Integer division drops the remainder, so 2500 ms becomes 2 seconds.
        duration = (SystemClock.elapsedRealtime() - resumeTime) / 1000;
        reportPageDuration();
        // Pages with no name are not reported to statListener.
        if (statListener != null && !TextUtils.isEmpty(getPageName())) {
            statListener.onEvent(getPageName(), String.valueOf(duration));
        }
    }

    /**
     * 离开页面时上报停留时长 duration
     */
    public void reportPageDuration() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity as a bus listener, so no event reaches it after it is destroyed.
        BusEventSender.unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
