/*
 * Blocking consent dialog: back press and outside taps cannot close it, so the user must agree or
 * decline. Declining exits and finishes every activity; agreeing records consent in
 * SettingPreferences and SettingsStore, then calls SdkConfig.refresh. The message is built in
 * onCreate with two clickable links to the protocol and privacy addresses from SdkGlobalConfig.
 */
package dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brivivia.sdk.common.core.SdkGlobalConfig;

import app.action.AppNavigator;
import app.action.SettingPreferences;
import app.device.SettingsStore;
import core.AppManager;
import sdk.SdkConfig;

/**
 * 用户协议与隐私政策的确认：同意后记下并初始化依赖授权的 SDK 配置；不同意则退出应用
 */
public class PrivacyDialog extends BaseDialog {

    public final Activity activity;

    public PrivacyDialog(final Activity activity) {
        super(activity);
        this.activity = activity;
        setTitleText("用户协议与隐私政策");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentGravity(android.view.Gravity.START);
        setCancelButton("不同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().exitApp(true);
            }
        });
        setConfirmButton("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingPreferences.getInstance().setHasShowedLicence(true);
                SettingsStore.getInstance().setHasConfirmPrivacyPolicy(true);
                SdkConfig.refresh();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must follow super.onCreate, which finds tvMessage; this text replaces the empty content
        // set there, and any later content setter would overwrite it through refreshViews.
        super.onCreate(savedInstanceState);
        // 两份协议可点开阅读
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！请您仔细阅读");
        appendLink(text, "《用户协议》", SdkGlobalConfig.getInstance().getProtocolUrl());
        text.append("和");
        appendLink(text, "《隐私政策》", SdkGlobalConfig.getInstance().getPrivacyUrl());
        text.append("，了解我们收集、使用信息的规则。点击“同意”即表示您已阅读并同意以上协议。");
        tvMessage.setText(text);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendLink(SpannableStringBuilder text, String label, final String url) {
        // The span covers only the label: after the 11-character opening text, the first link
        // spans 11 to 17.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppNavigator.openGameWebUrl(url);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
