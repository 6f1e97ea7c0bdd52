/*
 * Builds the message from the code, adding the usage text after a blank line only when it is
 * non-empty; confirm copies the code and shows a toast, cancel only closes.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.device.ActivityUtils;
import util.ToastUtils;

/**
 * 礼包领取成功：显示礼包码和使用说明，复制按钮把礼包码放入剪贴板
 */
public class GiftDialog extends BaseDialog {

    public GiftDialog(Context context, final String code, String useDesc) {
        super(context);
        setTitleText("领取成功");
        setContentText(TextUtils.isEmpty(useDesc) ? "礼包码：" + code : "礼包码：" + code + "\n\n" + useDesc);
        setCancelText("关闭");
        setConfirmButton("复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.copyText(code);
                ToastUtils.show("礼包码已复制");
            }
        });
    }
}
