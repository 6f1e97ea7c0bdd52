/*
 * Maps an app's numeric state to a text label and enabled flag, routes clicks to download,
 * install, launch, reservation or page actions, and paints a progress caption while downloading.
 * Compared with PercentMagicButton, labels are longer: state 4 with progress on reads 下载中(0%)
 * until a task is found, and state 6 reads 继续下载. onDraw paints 下载中(N%) with the view's own text
 * paint, so font, size and colour match the label, and raises the baseline by half of 4dp.
 * customText records whether the last update wrote a state label, letting the fallback branch keep
 * text a caller set.
 */
package com.brivivia.android.ui.widget.button;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.brivivia.sdk.common.entity.AppInfo;

import app.ui.DensityUtils;
import app.autodownload.AutoDownloadHelper;

import util.FileUtils;
import util.ToastUtils;

import downloadprogress.ProgressUtils;

import download.DownloadManager;

import install.InstallManager;
import install.SubPackageUtil;

import app.action.AppNavigator;

import stats.EventTracker;

import account.UserSession;

import dialog.ChooseDialog;

import loader.AppInfoLoader;

import task.DownloadTask;

public class PercentMagicButton2 extends BaseMagicButton {

    /**
     * True after an update that wrote a state label and false after the fallback branch; the next
     * updateState reads it to decide whether the current text may stay.
     */
    public boolean customText = false;
    public boolean fixedH5State;
    /**
     * Called before the inherited click handling; null means no extra listener.
     */
    public OnClickListener otherClickListener = null;

    public PercentMagicButton2(Context context) {
        this(context, null);
    }

    public PercentMagicButton2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentMagicButton2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged()
    {
        super.drawableStateChanged();
        // Runs on every drawable-state change, so the 0.6 alpha follows the pressed state as it
        // starts and ends.
        updatePressAlpha();
    }

    public final void updatePressAlpha() {
        setAlpha(isPressed() ? 0.6f: 1.0f);
    }


    /**
     * 获取按钮状态
     */
    public int getState() {
        return state;
    }

    /**
     * @param fixedH5State 是否固定为H5秒开状态
     */
    public void setIfFixedH5State(boolean fixedH5State) {
        this.fixedH5State = fixedH5State;
    }

    /**
     * 设置额外的点击监听,在按钮自身点击处理前回调
     */
    public void setOnOtherClickListener(OnClickListener onClickListener) {
        this.otherClickListener = onClickListener;
    }

    // 更新Button状态
    @Override
    public void refresh() {
        updateState(true);
    }

    // 更新控件状态
    public final void updateState(boolean applyText) {

        if (appInfo == null)
            return;

        // Example: a previous state 9 left 更新 with customText true; an unmatched state now finds
        // hadStateLabel true and shows 下载 rather than keeping 更新.
        boolean hadStateLabel = customText;
        customText = true;
        // Starting from the current text lets the fallback keep a caller's text. An empty one, or a
        // label left by a previous labelled state, becomes 下载.
        String text = getText().toString();
        String otherPackageName = appInfo.getPackageName();
        // Re-enabled each time, so a button disabled by state 12 recovers once the state changes.
        setEnabled(true);

        if (fixedH5State) {
            state = 14;
        } else {
            state = BaseMagicButton.getAppState(appInfo, stateType);
        }
        if (state == 14) {
            text = "秒开";
        } else if (state == 13) {
            text = "申请返利";
        } else if (state == 10) {
            text = "预约";
        } else if (state == 11) {
            text = "已预约";
        } else if (state == 12) {
            text = "已下架";
            setEnabled(false);
        } else if (state == 4 || state == 5) {
            if (state == 5) {
                text = "等待中..";
            } else if (showProgress) {
                // Blank while a task exists, because drawProgressText paints the caption with the
                // real percent; 下载中(0%) covers the case where neither the hash nor the URL finds a
                // task.
                text = "下载中(0%)";
                DownloadTask task = DownloadManager.getTask(appInfo.getFileHash());
                if (!TextUtils.isEmpty(appInfo.getDownloadUrl()) && task == null) {
                    task = DownloadManager.getTask(appInfo.getDownloadUrl());
                }
                if (task != null) {
                    text = "";
                }
            } else {
                text = "暂停";
            }
        } else if (state == 6) {
            text = "继续下载";
        } else if (state == 15) {
            text = "下载";
        } else if (state == 7) {
            text = "启动";
        } else if (state == 8) {
            if (SubPackageUtil.isSubPackaging(appInfo.getFileHash())) {
                text = "分包中..";
            } else if (InstallManager.getInstance().isInstalling(otherPackageName)) {
                text = "安装中..";
            } else {
                text = "安装";
            }
        } else if (state == 9) {
            text = "更新";
        } else {
            if (TextUtils.isEmpty(text) || hadStateLabel) {
                text = "下载";
            }
            // Clearing the flag lets the next fallback update keep whatever text is present,
            // including text a caller sets in between.
            customText = false;
        }

        setVisibility(View.VISIBLE);
        // With applyText false only state, enabled flag and visibility change, while customText
        // still reflects the label that would have been shown.
        if (applyText) {
            setText(text);
        }
    }

    // 处理控件点击事件
    @Override
    public void handleClick() {
        // Branches on the state stored by the last updateState; target may switch to otherAppInfo
        // when the primary file hash has no usable task.
        AppInfo target = appInfo;
        if (target == null)
            return;

        if (state == 12) {
            // 如果游戏已下架,点击按钮无反应
            return;
        }
        if (state == 14) {
            AppNavigator.openGameWebUrl(target.getH5Url());
            return;
        }
        if (state == 13) {
            AppNavigator.openGameDetailSimple(target.getAppId(), appInfo.getAppName());
            if (sourceType == 1) {
                // 游戏列表Item按钮点击统计
                EventTracker.onEvent("ACTION_CLICK_GAME_ITEM_BTN",
                        appInfo.getAppId(), appInfo.getAppName());
            }
            return;
        }
        // 预约或已预约状态,未登录时先跳转登录
        if (state == 10 || state == 11) {
            if (!UserSession.isLogin()) {
                AppNavigator.openLogin();
                ToastUtils.show("请先登录");
            } else {
                handleReserve();
            }
            return;
        }
        String pkgName = target.getFileHash();
        String otherPackageName = appInfo.getPackageName();
        DownloadTask task = DownloadManager.getTask(pkgName);
        // && binds tighter than ||, so the fallback runs when no task exists, or when a finished
        // task's file is gone from disk.
        if (task == null || task.getStatus() == DownloadTask.STATUS_FINISHED && !FileUtils.exists(task.getFilePath())) {
            if (otherAppInfo != null) {
                pkgName = otherAppInfo.getFileHash();
                task = DownloadManager.getTask(pkgName);
                if (task != null && task.getStatus() == DownloadTask.STATUS_FINISHED && !FileUtils.exists(task.getFilePath())) {
                    task = null;
                }
                // target switches even when the alternate task is null, so install (through
                // pkgName) and resume act on the alternate app.
                target = otherAppInfo;
            }
        }
        if (task != null && (state == 4 || state == 5)) {
            // 暂停下载
            pauseDownload();
        } else if (state == 9) {
            // 更新
            if (otherAppInfo != null) {
                // The cast needs an Activity context. Index 1 picks otherAppInfo and any other
                // index the primary app, whose data is reloaded through AppInfoLoader; a null
                // result starts nothing.
                new ChooseDialog((Activity) getContext(), new ChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose(int index) {
                        AppInfo info = AppInfoLoader.getAppInfo(index == 1 ? otherAppInfo.getAppId() : appInfo.getAppId());
                        if (info != null) {
                            startDownload(info);
                        }
                    }
                }).show();
            } else {
                AppInfo info = AppInfoLoader.getAppInfo(appInfo.getAppId());
                if (info != null) {
                    startDownload(info);
                }
            }
        } else if (state == 7) {
            // 启动游戏
            DensityUtils.launchApp(getContext(), otherPackageName);
        } else if (state == 8) {
            // 安装游戏
            BaseMagicButton.installApp(pkgName, otherPackageName);
        } else if (state == 6 && task != null) {
            // 开始下载
            if (otherAppInfo != null && TextUtils.equals(task.getUrl(), otherAppInfo.getDownloadUrl())) {
                startDownload(otherAppInfo);
            } else {
                startDownload(target);
            }
        } else if (state == 15 && task != null) {
            // Resume and state 15 pick otherAppInfo when the task URL equals its download URL;
            // state 15 also sets the reservation flag first.
            if (otherAppInfo != null && TextUtils.equals(task.getUrl(), otherAppInfo.getDownloadUrl())) {
                AutoDownloadHelper.updateReserveState(otherAppInfo, true);
                startDownload(otherAppInfo);
            } else {
                AutoDownloadHelper.updateReserveState(target, true);
                startDownload(target);
            }
        } else {
            // Reached for unhandled states, and for states 4, 5, 6 and 15 when no task exists.
            handleDefaultClick();
        }
    }

    @Override
    public void onClick(View view) {
        // The extra listener runs first and cannot stop the inherited handling that follows.
        if (otherClickListener != null) {
            otherClickListener.onClick(view);
        }
        super.onClick(view);
    }

    // 绘制下载进度
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgressText(canvas);
    }

    // 给未安装状态的按钮绘制进度文字
    public final void drawProgressText(Canvas canvas) {
        if (appInfo == null)
            return;

        // Matches updateState, which blanks the label only in state 4 with showProgress on.
        if (state != 4 || !showProgress) {
            return;
        }
        
        DownloadTask task = DownloadManager.getTask(appInfo.getFileHash());
        if (!TextUtils.isEmpty(appInfo.getDownloadUrl()) && task == null) {
            task = DownloadManager.getTask(appInfo.getDownloadUrl());
        }
        // A zero total is skipped, so nothing is painted until the task reports its size.
        if (task == null || task.getTotalSize() == 0) {
            return;
        }
        
        String progress = "下载中(" + ProgressUtils.getPercent(task) + "%)";
        Rect bounds = new Rect();
        // getPaint returns the TextView's own paint, so the caption uses the label's size, colour
        // and typeface; getTextBounds only measures with it.
        Paint paint = getPaint();
        paint.getTextBounds(progress, 0, progress.length(), bounds);
        int progressTextWidth = bounds.width();
        // Subtracting 4dp from the measured height raises the baseline by half that amount.
        // Example: height 90, text height 30 and 4dp = 12px give (90 - 18) / 2 + 18 = 54 instead
        // of 60.
        int progressTextHeight = bounds.height() - dpToPx(4);
        // 居中绘制进度文字
        canvas.drawText(progress, (getWidth() - progressTextWidth) / 2,
                (getHeight() - progressTextHeight) / 2 + progressTextHeight, paint);
    }

    /**
     * Adds 0.5 before truncating, which rounds positive values to the nearest pixel. Example: 4dp
     * at density 2.625 gives 10.5 + 0.5 = 11.
     */
    public int dpToPx(float dp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) (dp * dm.density + 0.5f);
    }
}
