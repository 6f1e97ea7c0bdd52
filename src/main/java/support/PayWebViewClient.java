package support;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvovio.core.activity.AlipayH5Activity;
import com.torvovio.core.activity.BaseActivity;
import com.torvovio.core.activity.WeChatH5Activity;

import logging.Logger;

/**
 * H5 支付页的 WebViewClient：页面跳到微信（weixin://）或支付宝（alipays://、alipay://）时交给
 * 页面的跳转方法拉起客户端；微信页面的 http(s) 跳转带上页面的请求头（Referer）继续加载
 */
public class PayWebViewClient extends WebViewClient {

    private final BaseActivity activity;

    public PayWebViewClient(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info("支付页面跳转：" + url);
        if (url == null) {
            return false;
        }
        if (activity instanceof WeChatH5Activity) {
            WeChatH5Activity weChatActivity = (WeChatH5Activity) activity;
            if (url.startsWith("weixin://")) {
                weChatActivity.jumpToWeChat(url);
                return true;
            }
            // Calling loadUrl and returning true replaces the default load, so each such page load
            // carries the headers; with null headers the WebView loads normally.
            if (weChatActivity.headers != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                view.loadUrl(url, weChatActivity.headers);
                return true;
            }
        } else if (activity instanceof AlipayH5Activity) {
            if (url.startsWith("alipays://") || url.startsWith("alipay://")) {
                ((AlipayH5Activity) activity).jumpToAlipay(url);
                return true;
            }
        }
        return false;
    }
}
