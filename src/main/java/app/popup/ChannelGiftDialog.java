/*
 * Fills the base dialog's title and content from the caller's strings and gives it a single “知道了”
 * button, all set at construction.
 */
package app.popup;

import android.app.Activity;

import dialog.BaseDialog;

/**
 * 渠道礼包弹窗：全局配置下发的标题和内容，只有一个“知道了”按钮
 */
public class ChannelGiftDialog extends BaseDialog {

    public ChannelGiftDialog(Activity activity, String title, String content) {
        super(activity);
        setTitleText(title);
        setContentText(content);
        setSingleButtonText("知道了");
    }
}
