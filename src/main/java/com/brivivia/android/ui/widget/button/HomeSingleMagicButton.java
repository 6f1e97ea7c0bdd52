/*
 * Turns an app's state code into a label, colors and click action for a home-screen button whose
 * main label can be set by the caller. refreshState stores getAppState's result in state, and
 * handleClick and drawProgress read that field afterwards, so a refresh must come first. btnText
 * replaces the fixed download and reservation wording in states 10 and 15 and in the fallback
 * branch. Clicks locate a download task by appInfo's hash, or by otherAppInfo's hash when appInfo
 * has none that is usable, and then pause, update, launch, install, resume or fall back to
 * handleDefaultClick. During state 4 onDraw paints a progress bar and percentage.
 */
package com.brivivia.android.ui.widget.button;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brivivia.android.R;
import com.brivivia.sdk.common.entity.AppInfo;

import account.UserSession;

import app.action.AppNavigator;

import util.FileUtils;
import util.ToastUtils;

import dialog.ChooseDialog;

import download.DownloadManager;

import install.InstallManager;
import install.SubPackageUtil;

import loader.AppInfoLoader;

import downloadprogress.ProgressUtils;

import task.DownloadTask;

import app.autodownload.AutoDownloadHelper;
import app.ui.DensityUtils;

public class HomeSingleMagicButton extends BaseMagicButton {
    /**
     * Only the fallback branch of refreshState reads this; true shows a download label with the
     * formatted size in place of btnText.
     */
    public boolean showSize;

    /**
     * Label used in states 10 and 15 and in the fallback branch when showSize is false;
     * setBtnTextStr changes it.
     */
    public String btnText = "下载领福利";

    public HomeSingleMagicButton(Context context) {
        this(context, null);
    }

    public HomeSingleMagicButton(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public HomeSingleMagicButton(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }


    /**
     * Holds the code from the latest refreshState; a null appInfo leaves it unchanged.
     */
    public int getState() {
        return this.state;
    }

    @Override
    public void refresh() {
        // Always refreshes the label too, since it passes true.
        refreshState(true);
    }


    public void setShowSize(boolean showSize) {
        this.showSize = showSize;
    }

    /**
     * Recomputes the state and restyles the button; returns at once while appInfo is null.
     * needText false updates only the colors, background and enabled flag.
     */
    public final void refreshState(boolean needText) {
        String text;
        if (this.appInfo == null) {
            return;
        }
        String pkg = this.appInfo.getPackageName();
        this.state = getAppState(this.appInfo, this.stateType);
        // Re-enabling on every refresh undoes the disable applied by state 12 once the code
        // changes.
        setEnabled(true);
        // Only state 8 keeps these defaults, as its branch sets the label alone.
        int bgRes = R.drawable.app_selector_big_magic_install;
        int textColor = R.color.app_selector_text_theme_white;
        boolean isSdcard = false;
        if (state == 14) {
            text = "秒开";
            textColor = R.color.ppx_text_white;
            bgRes = R.drawable.ppx_bg_theme_18;
        } else if (state == 13) {
            text = "申请返利";
            textColor = R.color.ppx_text_white;
            bgRes = R.drawable.ppx_bg_theme_18;
        } else if (state == 10) {
            text = btnText;
            textColor = R.color.ppx_text_white;
            bgRes = R.drawable.ppx_bg_theme_18;
        } else if (state == 11) {
            text = "已预约";
            textColor = R.color.ppx_text_hint;
            bgRes =  R.drawable.ppx_bg_radius18_lighter_gray;
        } else if (state == 12) {
            text = "已下架";
            bgRes = R.drawable.ppx_bg_radius18_disable;
            textColor = R.color.ppx_text_white;
            setEnabled(false);
        } else if (state == 4 || state == 5) {
            if (state == 5) {
                text = "等待中..";
            } else {
                if (!showProgress) {
                    text = "暂停";
                } else {
                    // The hash lookup comes first, with the download URL as a fallback when it is
                    // non-empty; a found task leaves the label blank for drawProgress to fill, and
                    // no task shows 0%.
                    DownloadTask task = DownloadManager.getTask(this.appInfo.getFileHash());
                    if (!TextUtils.isEmpty(this.appInfo.getDownloadUrl()) && task == null) {
                        task = DownloadManager.getTask(this.appInfo.getDownloadUrl());
                    }
                    text = task != null ? "" : "0%";
                }
            }
            bgRes = R.drawable.app_bg_big_magic_downloading;
            textColor = R.color.ppx_theme;
        } else if (state == 6) {
            text = "继续";
            textColor = R.color.ppx_text_white;
            bgRes = R.drawable.ppx_bg_theme_18;
        } else if (state == 15) {
            text = btnText;
            textColor = R.color.ppx_text_white;
            bgRes = R.drawable.ppx_bg_theme_18;
        } else if (state == 7) {
            text = "启动";
            textColor = R.color.ppx_text_white;
            bgRes =  R.drawable.ppx_bg_radius18_enable;
        } else if (state == 8) {
            // A file still being split shows the sub-packaging label ahead of any installing
            // check; isSdcard holds InstallManager's installing result.
            if (!SubPackageUtil.isSubPackaging(this.appInfo.getFileHash())) {
                isSdcard = InstallManager.getInstance().isInstalling(pkg);
                if (isSdcard) {
                    text = "安装中..";
                } else {
                    text = "安装";
                }
            } else {
                text = "分包中..";
            }
        } else if (state == 9) {
            text = "更新";
            textColor = R.color.ppx_text_white;
            bgRes = R.drawable.ppx_bg_theme_18;
        } else {
            if (showSize) {
                text = "下载(" + DensityUtils.formatFileSize(this.appInfo.getSize()) + ")";
            } else {
                // Codes with no branch of their own end here and show btnText or the sized label.
                text = btnText;
            }
            textColor = R.color.ppx_text_white;
            bgRes = R.drawable.ppx_bg_theme_18;
        }
        setVisibility(View.VISIBLE);
        // needText false keeps the current label and still updates visibility, color and
        // background.
        if (needText) {
            setText(text);
        }
        if (textColor != 0) {
            setTextColor(getResources().getColorStateList(textColor));
        }
        if (bgRes != 0) {
            setBackgroundResource(bgRes);
        }
    }


    @Override
    public void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        // Runs after super so the bar paints over the background and label.
        drawProgress(paramCanvas);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Reapplies the pressed alpha on each drawable-state change.
        updatePressedAlpha();
    }


    @Override
    public void handleClick() {
        if(null == this.appInfo){
            return ;
        }

        // The disabled state is checked here as well, since handleClick does not test isEnabled.
        if (state == 12) {
            return;
        }
        if (state == 14) {
            AppNavigator.openGameWebUrl(this.appInfo.getH5Url());
            return;
        }
        if (state == 13) {
            AppNavigator.openGameDetailSimple(this.appInfo.getAppId(), this.appInfo.getAppName());
            return;
        }
        // Reservation states call handleReserve only for a logged-in user; otherwise they open
        // login and show a toast.
        if (state == 10 || state == 11) {
            if (!UserSession.isLogin()) {
                AppNavigator.openLogin();
                ToastUtils.show("请先登录");
            } else {
                handleReserve();
            }
            return;
        }

        String hash = this.appInfo.getFileHash();
        String pkg = this.appInfo.getPackageName();
        // Only the hash is tried here; the URL fallback used in refreshState and drawProgress is
        // absent.
        DownloadTask task = DownloadManager.getTask(hash);

        AppInfo curApp = this.appInfo;
        // 本游戏没有可用的任务时，改查另一个游戏的任务
        if (task == null || (task.getStatus() == DownloadTask.STATUS_FINISHED && !FileUtils.exists(task.getFilePath()))) {
            // Once otherAppInfo exists, curApp switches to it even if its task is also absent. A state
            // 5 task whose file is missing is discarded here too.
            if (this.otherAppInfo != null) {
                hash = this.otherAppInfo.getFileHash();

                task = DownloadManager.getTask(hash);
                if (task != null) {
                    if (task.getStatus() == DownloadTask.STATUS_FINISHED) {
                        if (!FileUtils.exists(task.getFilePath())) {
                            task = null;
                        }
                    }
                }
                curApp = this.otherAppInfo;
            }
        }

        // No task in state 4 or 5 means no branch below matches, so the click goes to
        // handleDefaultClick.
        if (task != null && (state == 4 || state == 5)) {
            pauseDownload();
        } else if (state == 9) {
            if (this.otherAppInfo != null) {
                // Requires an Activity context for the cast. Position 1 picks otherAppInfo and any
                // other position picks appInfo; a null load is ignored.
                new ChooseDialog((Activity) getContext(), new ChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose(int position) {
                        AppInfo app = AppInfoLoader.getAppInfo(position == 1 ? otherAppInfo.getAppId() : appInfo.getAppId());
                        if (app != null)
                            startDownload(app);
                    }
                }).show();
            } else {
                // The AppInfo is reloaded by id first, and nothing downloads if the load returns
                // null.
                AppInfo app = AppInfoLoader.getAppInfo(appInfo.getAppId());
                if (app != null)
                    startDownload(app);
            }
        } else if (state == 7) {
            // Uses appInfo's package, not curApp's, even after the fallback switch.
            DensityUtils.launchApp(getContext(), pkg);
        } else if (state == 8) {
            // After the fallback, hash can belong to otherAppInfo while pkg belongs to appInfo.
            BaseMagicButton.installApp(hash, pkg);
        } else if (state == 6 && task != null) {
            // The download URL decides which app resumes, so a task found through otherAppInfo resumes
            // otherAppInfo.
            if (otherAppInfo != null && TextUtils.equals(task.getUrl(), otherAppInfo.getDownloadUrl())) {
                startDownload(otherAppInfo);
            } else{
                startDownload(curApp);
            }
        } else if(state == 15 && task != null){
            // The reserve state is set true for the chosen app before its download starts.
            if (otherAppInfo != null && TextUtils.equals(task.getUrl(), otherAppInfo.getDownloadUrl())) {
                AutoDownloadHelper.updateReserveState(otherAppInfo,true);
                startDownload(otherAppInfo);
            } else{
                AutoDownloadHelper.updateReserveState(curApp,true);
                startDownload(curApp);
            }

        }else {
            // Also reached by states 6 and 15 when no task was found.
            handleDefaultClick();
        }

    }

    /**
     * Null or empty text is ignored, so btnText never becomes blank; call refreshState to show the
     * new label.
     */
    public void setBtnTextStr(String btnText){
        if(TextUtils.isEmpty(btnText)){
            return ;
        }
        this.btnText = btnText;
    }

    /**
     * Draws only in state 4 with a task found by hash or URL.
     */
    public final void drawProgress(Canvas canvas) {
        if (appInfo == null) {
            return;
        }

        String text;
        if (state == 4) {
            DownloadTask task = DownloadManager.getTask(appInfo.getFileHash());
            if (!TextUtils.isEmpty(appInfo.getDownloadUrl()) && task == null) {
                task = DownloadManager.getTask(appInfo.getDownloadUrl());
            }
            if (task != null) {
                long total = task.getTotalSize();
                // A zero total returns early so the width division below never divides by zero.
                if(total == 0){
                    return;
                }
                // The percent label comes from ProgressUtils, and the bar from readSize/totalSize,
                // so they may not match exactly.
                int progress  = ProgressUtils.getPercent(task);
                text = progress + "%";
                long curLen = task.getReadSize();

                int offset = 0;
                Rect rect = new Rect();
                Paint mPaint = new Paint();
                mPaint.setTextSize(getTextSize());
                mPaint.setColor(getResources().getColor(R.color.ppx_view_progress));
                mPaint.getTextBounds(text, 0, text.length(), rect);
                int textWidth = rect.width();
                int textHeight = rect.height();

                offset = DensityUtils.dp2px(1.0f);
                int height = getHeight() - 2 * offset;

                // Integer division, so a height of 45 yields an arc of 22.
                float arc = height / 2;
                // Width 202 with a 1px offset, 500 of 2000 bytes read: 200*500/2000 = 50, so the
                // bar's right edge is at 51.
                float end = ((getWidth() - 2 * offset) * curLen / total);

                RectF pRectF = new RectF();
                pRectF.left = offset;
                pRectF.right = end + offset;
                pRectF.top = offset;
                pRectF.bottom = getHeight() - offset;

                RectF bgRectF = new RectF();
                bgRectF.left = pRectF.left;
                bgRectF.right = getWidth() - offset;
                bgRectF.top = pRectF.top;
                bgRectF.bottom = pRectF.bottom;

                // The clip keeps the left end rounded and leaves the right edge square; restore
                // lifts the clip before the text is drawn.
                canvas.save();
                canvas.clipRect(pRectF);
                canvas.drawRoundRect(bgRectF, arc, arc, mPaint);
                canvas.restore();

                mPaint.setColor(getResources().getColor(R.color.ppx_theme));
                // Unlike BigMagicButton, the percentage is drawn whatever showProgress says; it is
                // centered horizontally with the baseline at mid-height plus the text height.
                canvas.drawText(text, (getWidth() - textWidth) / 2, (getHeight() - textHeight)/2 + textHeight, mPaint);
            }
        }
    }

    // Pressed状态 改变透明度
    public final void updatePressedAlpha() {
        // Dims to 0.6 while pressed and returns to 1 on release.
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
