/*
 * Shows the codes returned by a redemption, one line each as name and code, and copies every
 * non-empty code on confirm.
 */
package com.brivivia.android.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.device.ActivityUtils;
import dialog.BaseDialog;
import exchange.ExchangeCode;
import util.ToastUtils;

/**
 * 兑换码兑换结果：列出得到的礼包码，可一键复制
 */
public class ExchangeCodeDialog extends BaseDialog {

    public final List<ExchangeCode> codes;

    public ExchangeCodeDialog(Context context, List<ExchangeCode> codes) {
        super(context);
        // Null becomes an empty list, so both loops can iterate without checks.
        this.codes = codes == null ? new ArrayList<ExchangeCode>() : codes;
        setTitleText("兑换成功");
        List<String> lines = new ArrayList<>();
        for (ExchangeCode code : this.codes) {
            // Without a name the line is just the code; otherwise it reads "name：code".
            lines.add(TextUtils.isEmpty(code.getName()) ? code.getCode() : code.getName() + "：" + code.getCode());
        }
        // With no codes, the body falls back to the same text as the title.
        setContentText(lines.isEmpty() ? "兑换成功" : TextUtils.join("\n", lines));
        setContentGravity(Gravity.START);
        setContentScrollable(true);
        setCancelText("关闭");
        setConfirmButton("复制礼包码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyCodes();
            }
        });
    }

    public static ExchangeCodeDialog create(Context context, List<ExchangeCode> codes) {
        return new ExchangeCodeDialog(context, codes);
    }

    public final void copyCodes() {
        List<String> values = new ArrayList<>();
        // Entries with an empty code are skipped here, although they are still listed in the body.
        for (ExchangeCode code : codes) {
            if (!TextUtils.isEmpty(code.getCode())) {
                values.add(code.getCode());
            }
        }
        // Nothing is written to the clipboard and no toast appears when there is nothing to copy.
        if (values.isEmpty()) {
            return;
        }
        ActivityUtils.copyText(TextUtils.join("\n", values));
        ToastUtils.show("已复制");
    }
}
