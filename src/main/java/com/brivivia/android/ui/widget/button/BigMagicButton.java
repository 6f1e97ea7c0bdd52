/*
 * Maps an app's state code to a label, colors and click action for a large pill-shaped button, and
 * paints a download bar over it. refreshState asks getAppState for the code and stores it in
 * state. handleClick and drawProgress then read that stored state, so refreshState must run first
 * for them to act on current data. When state is 4, onDraw fills a bar from the task's read and
 * total sizes. Clicks take the download task from appInfo's file hash, or from otherAppInfo's hash
 * when appInfo has no usable task, and then pause, update, launch, install, resume or hand off to
 * handleDefaultClick.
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

/**
 * Large action button for one app. Its label, colors and click result follow the state code from
 * getAppState. An optional otherAppInfo can supply the download task in place of appInfo.
 */
public class BigMagicButton extends BaseMagicButton {
    /**
     * Read only by the fallback branch of refreshState, where true appends the formatted app size
     * to the download label; it takes effect on the next refreshState.
     */
    public boolean showSize;

    public BigMagicButton(Context context) {
        this(context, null);
    }

    public BigMagicButton(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public BigMagicButton(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * Returns the code stored by the last refreshState; it keeps its old value when refreshState
     * returned early on a null appInfo.
     */
    public int getState() {
        return this.state;
    }

    @Override
    public void refresh() {
        // Always passes true, so a refresh rewrites the label as well as the styling.
        refreshState(true);
    }


    public void setShowSize(boolean showSize) {
        this.showSize = showSize;
    }

    /**
     * Recomputes the state and restyles the button; does nothing while appInfo is null. With
     * needText false, the colors, background and enabled flag still change but the current label
     * is kept.
     */
    public final void refreshState(boolean needText) {
        String text;
        if (this.appInfo == null) {
            return;
        }
        String pkg = this.appInfo.getPackageName();
        this.state = getAppState(this.appInfo, this.stateType);
        // Enabling first lets a button that state 12 disabled become clickable again once the code
        // changes; no other branch disables it.
        setEnabled(true);
        // These defaults survive only in the state 8 branch, which sets the label but not the
        // color or background.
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
            text = "预约";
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
                    // Looks the task up by file hash first, then by download URL when the URL is
                    // non-empty. When a task is found, the label stays empty because drawProgress
                    // paints the percentage; with no task the label shows 0%.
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
        } else if (state == 7) {
            text = "启动";
            textColor = R.color.ppx_text_white;
            bgRes =  R.drawable.ppx_bg_radius18_enable;
        } else if (state == 15) {
            text = "下载";
            textColor = R.color.ppx_text_white;
            bgRes = R.drawable.ppx_bg_theme_18;
        } else if (state == 8) {
            // Sub-packaging is checked before installing, so a file still being split shows that
            // label even while an install runs; isSdcard just holds InstallManager's installing
            // flag.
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
            // Any code not matched above lands here, so an unexpected state still shows a download
            // label.
            if (showSize) {
                text = "下载(" + DensityUtils.formatFileSize(this.appInfo.getSize()) + ")";
            } else {
                text = "下载";
            }
            textColor = R.color.ppx_text_white;
            bgRes = R.drawable.ppx_bg_theme_18;
        }
        setVisibility(View.VISIBLE);
        // With needText false the earlier label stays, but visibility, color and background still
        // update below.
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
        // Drawn after super so the bar and percentage sit on top of the background and label.
        drawProgress(paramCanvas);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Each drawable-state change, such as a press or release, reapplies the alpha.
        updatePressedAlpha();
    }


    @Override
    public void handleClick() {
        if(null == this.appInfo){
            return ;
        }

        // Also guarded here because the click path does not check isEnabled itself.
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
        // Both reservation states go through handleReserve once the user is logged in; otherwise
        // the login screen opens with a toast.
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
        // Lookup is by hash only here, unlike refreshState and drawProgress, which also try the
        // download URL.
        DownloadTask task = DownloadManager.getTask(hash);

        AppInfo curApp = this.appInfo;
        // 本游戏没有可用的任务时，改查另一个游戏的任务
        if (task == null || (task.getStatus() == DownloadTask.STATUS_FINISHED && !FileUtils.exists(task.getFilePath()))) {
            // curApp becomes otherAppInfo even when otherAppInfo's task is also missing. That task is
            // dropped as well if it is in state 5 and its file is gone.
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

        // Pausing needs a task; state 4 or 5 with no task matches no later branch and ends in
        // handleDefaultClick.
        if (task != null && (state == 4 || state == 5)) {
            pauseDownload();
        } else if (state == 9) {
            if (this.otherAppInfo != null) {
                // getContext() must be an Activity or this cast throws. Choice 1 loads otherAppInfo
                // and any other position loads appInfo; a null load downloads nothing.
                new ChooseDialog((Activity) getContext(), new ChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose(int position) {
                        AppInfo app = AppInfoLoader.getAppInfo(position == 1 ? otherAppInfo.getAppId() : appInfo.getAppId());
                        if (app != null)
                            startDownload(app);
                    }
                }).show();
            } else {
                // Reloads the AppInfo by id before downloading; a null result does nothing.
                AppInfo app = AppInfoLoader.getAppInfo(appInfo.getAppId());
                if (app != null)
                    startDownload(app);
            }
        } else if (state == 7) {
            // Launches appInfo's package even when curApp was switched to otherAppInfo.
            DensityUtils.launchApp(getContext(), pkg);
        } else if (state == 8) {
            // hash may be otherAppInfo's hash after the fallback above, while pkg always comes
            // from appInfo.
            BaseMagicButton.installApp(hash, pkg);
        } else if (state == 6 && task != null) {
            // The app whose download URL matches the task is the one resumed, so a task taken from
            // otherAppInfo resumes otherAppInfo.
            if (otherAppInfo != null && TextUtils.equals(task.getUrl(), otherAppInfo.getDownloadUrl())) {
                startDownload(otherAppInfo);
            } else{
                startDownload(curApp);
            }
        } else if(state == 15 && task != null){
            // Marks the chosen app's reserve state true before starting its download; state 15
            // with no task ends in handleDefaultClick.
            if (otherAppInfo != null && TextUtils.equals(task.getUrl(), otherAppInfo.getDownloadUrl())) {
                AutoDownloadHelper.updateReserveState(otherAppInfo,true);
                startDownload(otherAppInfo);
            } else{
                AutoDownloadHelper.updateReserveState(curApp,true);
                startDownload(curApp);
            }

        }else {
            // Covers every code not handled above, plus states 6 and 15 when no task was found.
            handleDefaultClick();
        }

    }

    /**
     * Paints only when state is 4 and a task is found by hash or URL; every other state draws
     * nothing extra.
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
                // Returning on a zero total avoids dividing by zero in the bar width below.
                if(total == 0){
                    return;
                }
                // The label comes from ProgressUtils, while the bar width uses readSize/totalSize
                // directly, so the two can differ slightly.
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

                // A 1dp inset keeps the bar inside the button's outline on every side.
                offset = DensityUtils.dp2px(1.0f);
                int height = getHeight() - 2 * offset;

                // Integer division: a height of 45 gives an arc of 22, so the ends are
                // near-semicircular.
                float arc = height / 2;
                // The long product divides as an integer: width 202, offset 1, 300 of 1000 bytes
                // read gives 200*300/1000 = 60, so the bar's right edge is at 61.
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

                // Clipping a full-width rounded rect to the progress width keeps the left end
                // rounded and cuts the right edge straight; restore must follow so the clip does
                // not reach the text.
                canvas.save();
                canvas.clipRect(pRectF);
                canvas.drawRoundRect(bgRectF, arc, arc, mPaint);
                canvas.restore();

                mPaint.setColor(getResources().getColor(R.color.ppx_theme));
                if (showProgress) {
                    // Centered horizontally; the baseline is placed at the vertical middle plus
                    // the text height, which roughly centers the glyphs. Nothing is drawn when
                    // showProgress is false.
                    canvas.drawText(text, (getWidth() - textWidth) / 2, (getHeight() - textHeight)/2 + textHeight, mPaint);
                }
            }
        }
    }

    // Pressed状态 改变透明度
    public final void updatePressedAlpha() {
        // 0.6 alpha while pressed, full opacity otherwise.
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
