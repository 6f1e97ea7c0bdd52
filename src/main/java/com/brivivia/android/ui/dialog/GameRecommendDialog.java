/*
 * A recommendation prompt showing a game's name. "去看看" tries to open the recommendation page; when
 * that call returns false, the same call is stored as a pending action in DeferredActionHolder.
 * Any dismissal clears GameRecommendManager.isRequesting and schedules the next recommendation.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.brivivia.android.common.entity.GameRecommendInfo;
import com.brivivia.sdk.common.entity.AppInfo;

import app.action.AppNavigator;
import app.action.DeferredActionHolder;
import app.action.GameRecommendManager;
import dialog.BaseDialog;

/**
 * 首页定时弹出的游戏推荐：“去看看”打开游戏推荐页（要先登录时，登录后打开）。关闭后允许下一次推荐并重新计时
 */
public class GameRecommendDialog extends BaseDialog {

    public GameRecommendDialog(Activity activity, final GameRecommendInfo info) {
        super(activity);
        // info and its app info must be non-null, since both are read here.
        final AppInfo appInfo = info.getAppInfo();
        setTitleText("为你推荐");
        setContentText(appInfo.getAppName());
        setCancelText("不感兴趣");
        setConfirmButton("去看看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppNavigator.openGameRecommend(appInfo.getAppId())) {
                    // The lambda repeats the same call with the same app id when the holder later
                    // runs it.
                    DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openGameRecommend(appInfo.getAppId()));
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 推荐请求到此结束，按已显示次数排下一次
                GameRecommendManager.isRequesting = false;
                GameRecommendManager.scheduleRecommend();
            }
        });
    }
}
