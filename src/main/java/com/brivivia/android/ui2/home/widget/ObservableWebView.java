/*
 * A WebView that passes each scroll position change to one optional listener; the public field and
 * its setter set the same listener, and null stops the forwarding.
 */
package com.brivivia.android.ui2.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 把滚动位置回调出去的 WebView，首页 H5 tab 用它渐变标题栏
 */
public class ObservableWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    public OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The WebView's own scroll handling runs before the listener is told, and the arguments
        // pass through unchanged: new x and y, then old x and y.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
