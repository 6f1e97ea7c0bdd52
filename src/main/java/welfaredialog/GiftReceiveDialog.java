/*
 * Builds a BaseDialog in the constructor that shows the received code, with one button opening the
 * game's detail page with the page source and one copying the code.
 */
package welfaredialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brivivia.sdk.common.entity.AppInfo;

import app.action.AppNavigator;
import app.device.ActivityUtils;
import dialog.BaseDialog;
import util.ToastUtils;

/**
 * 礼包领取结果：显示礼包码，可复制，或去游戏详情
 */
public class GiftReceiveDialog extends BaseDialog {

    public final AppInfo appInfo;
    public final String code;
    public final String pageSource;

    public GiftReceiveDialog(Context context, final AppInfo appInfo, final String code, final String pageSource) {
        super(context);
        this.appInfo = appInfo;
        this.code = code;
        this.pageSource = pageSource;
        setTitleText("领取成功");
        // The name line is added only when present, e.g. name "Sky" and code "AB12" give
        // "Sky\n礼包码：AB12"; a null code shows an empty code.
        String appName = appInfo == null || TextUtils.isEmpty(appInfo.getAppName()) ? "" : appInfo.getAppName() + "\n";
        setContentText(appName + "礼包码：" + (TextUtils.isEmpty(code) ? "" : code));
        setShowClose(true);
        setCancelButton("查看游戏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without appInfo this button does nothing.
                if (appInfo != null) {
                    AppNavigator.openGameDetailWithSource(appInfo.getAppId(), appInfo.getAppName(), pageSource);
                }
            }
        });
        setConfirmButton("复制礼包码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code copies nothing and shows no toast.
                if (!TextUtils.isEmpty(code)) {
                    ActivityUtils.copyText(code);
                    ToastUtils.show("已复制");
                }
            }
        });
    }
}
