/*
 * Reuses the gift dialog and puts the game name in the title, keeping the parent's title when the
 * app or its name is null.
 */
package dialog;

import android.content.Context;

import com.brivivia.sdk.common.entity.AppInfo;

/**
 * 游戏详情页领取礼包成功：标题带游戏名，显示礼包码和使用说明，可复制礼包码
 */
public class GiftReceiveResultDialog extends GiftDialog {

    public GiftReceiveResultDialog(Context context, AppInfo appInfo, String code, String useDesc) {
        super(context, code, useDesc);
        if (appInfo != null && appInfo.getAppName() != null) {
            setTitleText(appInfo.getAppName() + " 礼包领取成功");
        }
    }
}
