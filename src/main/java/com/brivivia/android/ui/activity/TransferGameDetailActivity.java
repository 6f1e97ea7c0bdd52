/*
 * Detail screen that reads the target game id and name from the intent and shows the name at once.
 * It registers for BUS_TAG before calling TransferApi, so the answer arrives through onBusEvent. A
 * successful reply fills the icon, possibly a newer name, the HTML description and a bullet list
 * of plans; a failure shows the result message as a toast. The submit button passes the current id
 * and name on to the submit page.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.TransferSchemeInfo;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import api.TransferApi;
import app.action.AppNavigator;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import response.ApiResult;
import result.ApiResultParser;
import resp.TransferGameDetailResp;
import util.BusEventSender;

/**
 * 转游游戏详情（"KEY_APP_ID"、"KEY_APP_NAME"）：转入的游戏、转游说明和方案，“申请转游”去填写转游信息
 */
public class TransferGameDetailActivity extends BaseTitleActivity<Object> implements View.OnClickListener {

    /**
     * Used both when registering with BusEventSender and when filtering events in onBusEvent.
     */
    public static final String BUS_TAG = "BUS_GET_TRANSFER_GAME_DETAIL";

    public String appId;
    public String appName;
    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvDesc;
    public TextView tvPlans;

    @Override
    public void getIntentData() {
        appId = getIntent().getStringExtra("KEY_APP_ID");
        appName = getIntent().getStringExtra("KEY_APP_NAME");
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_transfer_game_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("转游详情");
        ivIcon = findViewById(R.id.iv_icon);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        tvPlans = findViewById(R.id.tv_plans);
        tvTitle.setText(appName);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        BusEventSender.register(this, BUS_TAG);
        // Registering before the request means even a fast reply finds this screen already
        // listening.
        TransferApi.loadTransferGameDetail(appId);
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        // Events with other tags, and replies that arrive while the screen is finishing, are
        // ignored.
        if (!BUS_TAG.equals(tag) || isFinishing()) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        // A success whose data is of another type is treated like a failure and only shows its
        // message.
        if (!result.isSuccess() || !(result.getData() instanceof TransferGameDetailResp)) {
            showToast(result.getMessage());
            return;
        }
        TransferGameDetailResp detail = (TransferGameDetailResp) result.getData();
        AppInfo appInfo = detail.getAppInfo();
        if (appInfo != null) {
            Glide.with(this).load(appInfo.getIcon()).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon).into(ivIcon);
            if (!TextUtils.isEmpty(appInfo.getAppName())) {
                // The server's name replaces the intent name, so the submit button later passes
                // the server's name; an empty server name keeps the intent value.
                appName = appInfo.getAppName();
                tvTitle.setText(appName);
            }
        }
        // Html.fromHtml renders the description markup; an empty or null description clears the
        // view.
        tvDesc.setText(TextUtils.isEmpty(detail.getDesc()) ? "" : Html.fromHtml(detail.getDesc()));
        StringBuilder plans = new StringBuilder();
        if (detail.getPlanList() != null) {
            for (TransferSchemeInfo plan : detail.getPlanList()) {
                // Each plan becomes one line. For example, a plan titled A with description B
                // gives '· A：B', and a plan with no description gives just '· A'.
                plans.append("· ").append(plan.getTitle());
                if (!TextUtils.isEmpty(plan.getDesc())) {
                    plans.append("：").append(plan.getDesc());
                }
                plans.append('\n');
            }
        }
        // trim drops the final newline; a null or empty plan list leaves the view blank.
        tvPlans.setText(plans.toString().trim());
    }

    @Override
    public void onClick(View v) {
        // Uses appName as updated by the detail reply, if a name came back.
        AppNavigator.openSubmitTransferGame(appId, appName);
    }
}
