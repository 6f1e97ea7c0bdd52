/*
 * Lists gift titles, codes and optional usage notes in a scrollable, start-aligned body. It also
 * collects the bare codes into a second builder, which the copy button puts on the clipboard.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.brivivia.sdk.common.entity.GiftInfo;

import java.util.List;

import app.device.ActivityUtils;
import dialog.BaseDialog;
import util.ToastUtils;

/**
 * 推荐页领到的礼包码：逐条列出礼包名和礼包码，可一键复制全部礼包码
 */
public class GameRecommendGiftCodeDialog extends BaseDialog {

    public GameRecommendGiftCodeDialog(Activity activity, List<GiftInfo> gifts) {
        super(activity);
        setTitleText("我的礼包码");
        StringBuilder content = new StringBuilder();
        final StringBuilder codes = new StringBuilder();
        // A null list gives an empty body, and the copy button then copies empty text.
        if (gifts != null) {
            for (GiftInfo gift : gifts) {
                // Separators go in before every gift except the first: a blank line in the body
                // and a single newline in the copy text, so two gifts copy as two lines of codes.
                if (content.length() > 0) {
                    content.append("\n\n");
                    codes.append("\n");
                }
                content.append(gift.getTitle()).append("\n礼包码：").append(gift.getCode());
                if (!TextUtils.isEmpty(gift.getUseDesc())) {
                    content.append("\n").append(gift.getUseDesc());
                }
                codes.append(gift.getCode());
            }
        }
        setContentText(content.toString());
        setContentGravity(Gravity.START);
        setContentScrollable(true);
        setCancelText("关闭");
        setConfirmButton("复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.copyText(codes.toString());
                ToastUtils.show("礼包码已复制");
            }
        });
    }
}
