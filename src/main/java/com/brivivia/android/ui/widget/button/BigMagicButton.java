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

import progress.ProgressUtil;

import task.DownloadTask;

import app.autodownload.AutoDownloadHelper;
import app.ui.DensityUtils;

/**
 * Large action button for one app. Its label, colors and click result follow the state code from
 * computeState. An optional otherApp can supply the download task in place of baseApp.
 */
public class BigMagicButton extends BaseMagicButton {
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

    public int getState() {
        return this.state;
    }

    @Override
    public void refresh() {
        refreshState(true);
    }


    public void setShowSize(boolean showSize) {
        this.showSize = showSize;
    }

    /**
     * Recomputes the state and restyles the button; does nothing while baseApp is null. With
     * needText false, the colors, background and enabled flag still change but the current label
     * is kept.
     */
    public final void refreshState(boolean needText) {
        String text;
        if (this.baseApp == null) {
            return;
        }
        String pkg = this.baseApp.getPackageName();
        this.state = computeState(this.baseApp, this.stateOption);
        // Re-enabled on every refresh because state 12 disables the button and nothing else in
        // this class enables it again.
        setEnabled(true);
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
                // While showProgress is on and a task exists, the label stays empty because
                // drawProgress paints the percentage itself. Without a task, "0%" is shown
                // instead.
                if (!showProgress) {
                    text = "暂停";
                } else {
                    // The task is looked up by hash first, then by download URL, in the same order
                    // drawProgress uses.
                    DownloadTask task = DownloadManager.getTask(this.baseApp.getHash());
                    if (!TextUtils.isEmpty(this.baseApp.getDownloadUrl()) && task == null) {
                        task = DownloadManager.getTask(this.baseApp.getDownloadUrl());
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
            // State 8 keeps the default selector color and background assigned above.
            if (!SubPackageUtil.isSubPackaging(this.baseApp.getHash())) {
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
            // Every state code not matched above lands here.
            if (showSize) {
                text = "下载(" + DensityUtils.formatFileSize(this.baseApp.getFileSize()) + ")";
            } else {
                text = "下载";
            }
            textColor = R.color.ppx_text_white;
            bgRes = R.drawable.ppx_bg_theme_18;
        }
        setVisibility(View.VISIBLE);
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
        // Progress is drawn after super so it sits over the background and label.
        super.onDraw(paramCanvas);
        drawProgress(paramCanvas);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Press changes arrive as drawable-state changes, so the pressed alpha is reapplied here.
        updatePressedAlpha();
    }


    @Override
    public void onClick() {
        if(null == this.baseApp){
            return ;
        }

        // Matches the disabled look that refreshState sets for state 12.
        if (state == 12) {
            return;
        }
        if (state == 14) {
            AppNavigator.openGameWebSimple(this.baseApp.getH5Url());
            return;
        }
        if (state == 13) {
            AppNavigator.openGameDetailSimple(this.baseApp.getAppId(), this.baseApp.getAppName());
            return;
        }
        // Both reserve states need a signed-in user; otherwise only the login screen opens.
        if (state == 10 || state == 11) {
            if (!UserSession.isLogin()) {
                AppNavigator.openLogin();
                ToastUtils.show("请先登录");
            } else {
                handleReserve();
            }
            return;
        }

        String hash = this.baseApp.getHash();
        String pkg = this.baseApp.getPackageName();
        DownloadTask task = DownloadManager.getTask(hash);

        AppInfo curApp = this.baseApp;
        // 本游戏没有可用的任务时，改查另一个游戏的任务
        if (task == null || (task.getState() == 5 && !FileUtils.isFileExists(task.getFilePath()))) {
            // curApp becomes otherApp even when otherApp's task is also missing. That task is
            // dropped as well if it is in state 5 and its file is gone.
            if (this.otherApp != null) {
                hash = this.otherApp.getHash();

                task = DownloadManager.getTask(hash);
                if (task != null) {
                    if (task.getState() == 5) {
                        if (!FileUtils.isFileExists(task.getFilePath())) {
                            task = null;
                        }
                    }
                }
                curApp = this.otherApp;
            }
        }

        if (task != null && (state == 4 || state == 5)) {
            pauseDownload();
        } else if (state == 9) {
            if (this.otherApp != null) {
                // getContext() must be an Activity or this cast throws. Choice 1 loads otherApp
                // and any other position loads baseApp; a null load downloads nothing.
                new ChooseDialog((Activity) getContext(), new ChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose(int position) {
                        AppInfo app = AppInfoLoader.getAppInfo(position == 1 ? otherApp.getAppId() : baseApp.getAppId());
                        if (app != null)
                            downloadApp(app);
                    }
                }).show();
            } else {
                AppInfo app = AppInfoLoader.getAppInfo(baseApp.getAppId());
                if (app != null)
                    downloadApp(app);
            }
        } else if (state == 7) {
            DensityUtils.launchApp(getContext(), pkg);
        } else if (state == 8) {
            BaseMagicButton.installApk(hash, pkg);
        } else if (state == 6 && task != null) {
            // The app whose download URL matches the task is the one resumed, so a task taken from
            // otherApp resumes otherApp.
            if (otherApp != null && TextUtils.equals(task.getDownloadUrl(), otherApp.getDownloadUrl())) {
                downloadApp(otherApp);
            } else{
                downloadApp(curApp);
            }
        } else if(state == 15 && task != null){
            if (otherApp != null && TextUtils.equals(task.getDownloadUrl(), otherApp.getDownloadUrl())) {
                AutoDownloadHelper.setAutoDownload(otherApp,true);
                downloadApp(otherApp);
            } else{
                AutoDownloadHelper.setAutoDownload(curApp,true);
                downloadApp(curApp);
            }

        }else {
            startDownload();
        }

    }

    public final void drawProgress(Canvas canvas) {
        if (baseApp == null) {
            return;
        }

        String text;
        if (state == 4) {
            DownloadTask task = DownloadManager.getTask(baseApp.getHash());
            if (!TextUtils.isEmpty(baseApp.getDownloadUrl()) && task == null) {
                task = DownloadManager.getTask(baseApp.getDownloadUrl());
            }
            if (task != null) {
                long total = task.getTotalSize();
                // A zero total would divide by zero below, so nothing is drawn.
                if(total == 0){
                    return;
                }
                int progress  = ProgressUtil.getPercent(task);

                text = progress + "%";
                long curLen = task.getCurrentSize();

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

                float arc = height / 2;
                // The filled width scales with bytes done, computed in long arithmetic. Example:
                // width 200, offset 3, curLen 50, total 200 gives 194*50/200 = 48, so the fill
                // ends at x = 51.
                float end = ((getWidth() - 2 * offset) * curLen / total);

                RectF pRectF = new RectF();
                pRectF.left = offset;
                pRectF.right = end + offset;
                pRectF.top = offset;
                pRectF.bottom = getHeight() - offset;

                RectF bgRectF = new RectF();
                bgRectF.left = pRectF.left;
                bgRectF.right = getWidth() - 2 * offset;
                bgRectF.top = pRectF.top;
                bgRectF.bottom = pRectF.bottom;

                // Clipping to the filled part shows the full rounded bar only up to the progress
                // point. restore lifts the clip so the text is not cut.
                canvas.save();
                canvas.clipRect(pRectF);
                canvas.drawRoundRect(bgRectF, arc, arc, mPaint);
                canvas.restore();

                mPaint.setColor(getResources().getColor(R.color.ppx_theme));
                // The baseline is the vertical centre plus half the text height. Example: height
                // 60 and textHeight 20 give a baseline of 40.
                canvas.drawText(text, (getWidth() - textWidth) / 2, (getHeight() - textHeight)/2 + textHeight, mPaint);
            }
        }
    }

    // Pressed状态 改变透明度
    public final void updatePressedAlpha() {
        // 60% opacity while pressed, full opacity otherwise.
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
