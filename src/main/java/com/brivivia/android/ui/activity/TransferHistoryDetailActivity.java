/*
 * Record detail screen built in code as a ScrollView around one TextView. onCreate registers for
 * BUS_TAG and asks TransferApi for the record named by the intent id. onBusEvent turns the reply
 * into label：value lines through line, leaving out empty fields.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.TransferHistoryDetailInfo;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import api.TransferApi;
import response.ApiResult;
import result.ApiResultParser;
import resp.TransferHistoryDetailResp;
import util.BusEventSender;

/**
 * 转游记录详情（"KEY_ID"）：转出与转入的游戏、区服、角色，方案和处理结果
 */
public class TransferHistoryDetailActivity extends BaseTitleActivity<Object> {

    public static final String BUS_TAG = "BUS_GET_TRANSFER_HISTORY_DETAIL";

    public String historyId;
    public TextView tvContent;

    @Override
    public void getIntentData() {
        historyId = getIntent().getStringExtra("KEY_ID");
    }

    @Override
    public View createContentView() {
        ScrollView scrollView = new ScrollView(this);
        tvContent = new TextView(this);
        // Converts 16dp to pixels, for example 48 at density 3.0; half of this value is also used
        // as extra line spacing.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tvContent.setPadding(padding, padding, padding, padding);
        tvContent.setLineSpacing(padding / 2f, 1f);
        tvContent.setTextColor(getResources().getColor(R.color.ppx_text_content));
        scrollView.addView(tvContent);
        return scrollView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("转游详情");
        BusEventSender.register(this, BUS_TAG);
        TransferApi.loadTransferHistoryDetail(historyId);
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        if (!BUS_TAG.equals(tag) || isFinishing()) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        if (!result.isSuccess() || !(result.getData() instanceof TransferHistoryDetailResp)) {
            showToast(result.getMessage());
            return;
        }
        TransferHistoryDetailInfo info = ((TransferHistoryDetailResp) result.getData()).getInfo();
        // A successful reply with no info leaves the view empty and shows no toast.
        if (info == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        line(text, "处理状态", info.getStatusText());
        line(text, "处理说明", info.getRemark());
        // The time is in seconds, hence the multiplication by 1000 for Date; zero or negative
        // gives null, so the line is left out.
        line(text, "申请时间", info.getTime() > 0
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(info.getTime() * 1000L)) : null);
        line(text, "转出游戏", info.getOutAppName());
        line(text, "转出小号", info.getOutAltName());
        line(text, "转出区服", info.getOutServerName());
        line(text, "转出角色名", info.getOutRoleName());
        line(text, "转游方案", info.getPlanTitle());
        line(text, "转入游戏", info.getAppName());
        line(text, "转入账号", info.getAccount());
        line(text, "转入区服", info.getServerName());
        line(text, "转入角色名", info.getRoleName());
        line(text, "转入角色ID", info.getRoleId());
        // trim removes the last newline; if every field was empty, the view shows nothing.
        tvContent.setText(text.toString().trim());
    }

    /**
     * Appends one line only when value is non-empty, so optional fields disappear instead of
     * showing a bare label.
     */
    public static void line(StringBuilder text, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            text.append(label).append("：").append(value).append('\n');
        }
    }
}
