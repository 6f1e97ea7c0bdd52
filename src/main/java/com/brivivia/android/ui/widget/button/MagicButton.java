/*
 * Shows one app's download, install, launch, reservation or H5 state as a button, and turns clicks
 * into the matching action. updateState maps a numeric state to a label, text colour, background,
 * enabled flag and optional left icon. It takes that state from BaseMagicButton.getAppState, or
 * forces 14 when the fixed-H5 flag is set, and stores it in the inherited state field. handleClick
 * and drawProgress later branch on that stored value, so a click or a draw reflects the last
 * update rather than the live download. While the state is 4, onDraw paints a rounded fill in
 * proportion to the task's read bytes and a centred percent over the button.
 */
package com.brivivia.android.ui.widget.button;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brivivia.android.R;
import com.brivivia.sdk.common.entity.AppInfo;

import download.DownloadManager;

import install.InstallManager;
import install.SubPackageUtil;

import app.action.AppNavigator;

import stats.EventTracker;

import app.autodownload.AutoDownloadHelper;
import app.ui.DensityUtils;

import account.UserSession;

import dialog.ChooseDialog;

import loader.AppInfoLoader;

import util.FileUtils;
import util.ToastUtils;

import task.DownloadTask;

import downloadprogress.ProgressUtils;

public class MagicButton extends BaseMagicButton {

    // 是否显示左侧 Drawable
    public boolean showLeftDrawable;
    // 是否固定为H5秒开状态
    public boolean ifFixedH5State;

    /**
     * Left icons for states 10 and 11, loaded once per button in the constructor and handed to
     * setLeftDrawable by updateState.
     */
    public Drawable drawableCanOrder = null;
    public Drawable drawableHasOrdered = null;

    /**
     * Most recent icon requested by setLeftDrawable; posted layout tasks compare against it by
     * identity and quit if a later call replaced it.
     */
    private Drawable pendingLeftDrawable = null;

    public MagicButton(Context context) {
        this(context, null);
    }

    public MagicButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        drawableCanOrder = getResources().getDrawable(R.drawable.app_ic_can_order);
        drawableHasOrdered = getResources().getDrawable(R.drawable.app_ic_has_ordered);
    }

    /**
     * 获取按钮状态
     */
    public int getState() {
        return state;
    }

    /**
     * H5插件使用固定状态点击判断逻辑
     */
    public void setIfFixedH5State(boolean ifFixedH5State) {
        this.ifFixedH5State = ifFixedH5State;
    }

    /**
     * 是否显示左侧Drawable
     */
    public void setShowLeftDrawable(boolean showLeftDrawable) {
        this.showLeftDrawable = showLeftDrawable;
    }

    // 更新Button状态
    @Override
    public void refresh() {
        updateState(true);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        updatePressState();
    }

    public final void updatePressState() {
    }

    // 更新控件状态
    public final void updateState(boolean applyText) {

        // Without app data there is nothing to map, so state, text and styling keep their previous
        // values.
        if (appInfo == null)
            return;

        // These defaults stand unless a branch overrides them; for example, state 11 keeps the
        // hint colour, and state 15 and unmatched states keep the 下载 label.
        Drawable leftDrawable = null;
        String string = "下载";
        int backgroundRes = R.drawable.ppx_bg_radius14_bgcolor;
        int textColor = R.color.ppx_text_hint;
        String otherPackageName = appInfo.getPackageName();
        // Re-enabled on each update, so a button disabled by an earlier state 12 becomes clickable
        // again once the state changes.
        setEnabled(true);
        if (ifFixedH5State) {
            state = 14;
        } else {
            // The computed state is stored in the shared field that handleClick and drawProgress
            // read later.
            state = BaseMagicButton.getAppState(appInfo, stateType);
        }
        if (state == 14) {
            string = "秒开";
            textColor = R.color.ppx_text_link;
        } else if (state == 13) {
            string = "申请返利";
            textColor = R.color.ppx_text_link;
        } else if (state == 10) {
            string = "预约";
            leftDrawable = drawableCanOrder;
            textColor = R.color.ppx_text_link;
        } else if (state == 11) {
            string = "已预约";
            leftDrawable = drawableHasOrdered;
        } else if (state == 12) {
            string = "已下架";
            setEnabled(false);
            textColor = R.color.ppx_text_white;
            backgroundRes = R.drawable.ppx_bg_radius14_disable;
        } else if (state == 4 || state == 5) {
            // State 5 shows a waiting label. State 4 shows 暂停 when progress display is off. With
            // progress on, it is blank while a task exists, because drawProgress paints the
            // percent itself, and 0% when no task is found.
            if (state == 5) {
                string = "等待中..";
            } else if (showProgress) {
                string = "0%";
                // The task lookup falls back from the file hash to the download URL, in the same
                // order drawProgress uses, so a blank label here matches a painted percent there.
                DownloadTask task = DownloadManager.getTask(appInfo.getFileHash());
                if (!TextUtils.isEmpty(appInfo.getDownloadUrl()) && task == null) {
                    task = DownloadManager.getTask(appInfo.getDownloadUrl());
                }
                if (task != null) {
                    string = "";
                }
            } else {
                string = "暂停";
            }
            // States 4 and 5 both get the downloading background, which drawProgress fills over in
            // state 4.
            backgroundRes = R.drawable.app_bg_downloading_btn;
        } else if (state == 6) {
            string = "继续";
            textColor = R.color.ppx_text_link;
        } else if (state == 15) {
            textColor = R.color.ppx_text_link;
        } else if (state == 7) {
            string = "启动";
            textColor = R.color.ppx_text_link;
        } else if (state == 8) {
            // Install state distinguishes three cases: splitting the package (keyed by file hash),
            // installing (keyed by package name) and ready; only the ready case gets the link
            // colour.
            if (SubPackageUtil.isSubPackaging(appInfo.getFileHash())) {
                string = "分包中";
            } else if (InstallManager.getInstance().isInstalling(otherPackageName)) {
                string = "安装中";
            } else {
                string = "安装";
                textColor = R.color.ppx_text_link;
            }
        } else if (state == 9) {
            string = "更新";
            textColor = R.color.ppx_text_link;
        } else {
            textColor = R.color.ppx_text_link;
        }

        setVisibility(View.VISIBLE);
        // With applyText false the label is left as is, while state, colours, background and icon
        // still update.
        if (applyText) {
            setText(string);
        }
        if (textColor != 0) {
            setTextColor(getResources().getColorStateList(textColor));
        }
        if (backgroundRes != 0) {
            setBackgroundResource(backgroundRes);
        }

        // The icon is passed even when null, which clears any earlier left icon.
        if (showLeftDrawable) {
            setLeftDrawable(leftDrawable);
        }
    }

    // 处理控件点击事件
    @Override
    public void handleClick() {
        // target starts as the primary app and may switch to otherAppInfo below; every branch runs
        // on the state stored by the last updateState, not a fresh one.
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
            // Opens the detail page instead of downloading; the list-item click event is recorded
            // only when sourceType is 1.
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
        // Here the primary task is looked up by file hash only, unlike updateState and
        // drawProgress, which also try the download URL.
        String pkgName = target.getFileHash();
        String otherPackageName = appInfo.getPackageName();
        DownloadTask task = DownloadManager.getTask(pkgName);
        // && binds tighter than ||, so the fallback runs when there is no task, or when the task
        // is finished but its file is gone from disk.
        if (task == null || task.getStatus() == DownloadTask.STATUS_FINISHED && !FileUtils.exists(task.getFilePath())) {
            if (otherAppInfo != null) {
                pkgName = otherAppInfo.getFileHash();
                task = DownloadManager.getTask(pkgName);
                // A finished task whose file is missing counts as absent. target moves to
                // otherAppInfo even when its task is null, so later branches act on the alternate
                // app.
                if (task != null && task.getStatus() == DownloadTask.STATUS_FINISHED && !FileUtils.exists(task.getFilePath())) {
                    task = null;
                }
                target = otherAppInfo;
            }
        }
        // Pausing needs a task; in state 4 or 5 with no task, control falls through to
        // handleDefaultClick. Further down, launch uses the primary package name, while install
        // uses pkgName, which may be the alternate file hash chosen above.
        if (task != null && (state == 4 || state == 5)) {
            // 暂停下载
            pauseDownload();
        } else if (state == 9) {
            // 更新
            if (otherAppInfo != null) {
                // The cast requires the button to live in an Activity context. Index 1 selects
                // otherAppInfo and any other index selects the primary app; the id is reloaded
                // through AppInfoLoader, and nothing starts if that returns null.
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
                // When the task's URL equals the alternate app's download URL, that app is
                // resumed; otherwise target is, which is already otherAppInfo if the fallback
                // lookup ran.
                startDownload(otherAppInfo);
            } else {
                startDownload(target);
            }
        } else if (state == 15 && task != null) {
            if (otherAppInfo != null && TextUtils.equals(task.getUrl(), otherAppInfo.getDownloadUrl())) {
                // State 15 sets the reservation flag through AutoDownloadHelper for the same app
                // it then downloads, picked by the same URL match as state 6.
                AutoDownloadHelper.updateReserveState(otherAppInfo, true);
                startDownload(otherAppInfo);
            } else {
                AutoDownloadHelper.updateReserveState(target, true);
                startDownload(target);
            }
        } else {
            // Covers any state not handled above, plus states 4, 5, 6 and 15 when no task was
            // found.
            handleDefaultClick();
        }
    }

    /**
     * 设置左侧图标
     */
    private void setLeftDrawable(final Drawable drawable) {
        // Recording the request before posting lets an older runnable see that it is stale; a null
        // request also invalidates any pending one.
        pendingLeftDrawable = drawable;
        if (drawable == null) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        // Deferred with post, so getWidth and getText are read after the current update finishes
        // rather than part-way through it.
        post(new Runnable() {
            @Override
            public void run() {
                if (pendingLeftDrawable != drawable) {
                    return;
                }
                // 获取文字的宽度
                String text = getText().toString();
                Rect bounds = new Rect();
                Paint paint = new Paint();
                paint.setTextSize(getTextSize());
                paint.getTextBounds(text, 0, text.length(), bounds);
                int textWidth = bounds.width();

                // 图标等比例缩放,高度为字号加2dp
                int drawableHeight = ((int) getTextSize()) + DensityUtils.dp2px(2);
                // The width keeps the icon's aspect ratio. Example: text size 36px plus 2dp = 6px
                // gives height 42; a 24x24 icon then gets width 42 * 24 / 24 = 42.
                int drawableWidth = drawableHeight * drawable.getIntrinsicWidth() / drawable
                        .getIntrinsicHeight();
                // The left offset is half the width left after text and icon, minus 3dp. Example:
                // width 300, text 60, icon 42, 3dp = 9px gives (300 - 60 - 42) / 2 - 9 = 90.
                int left = (getWidth() - textWidth - drawableWidth) / 2 - DensityUtils.dp2px(3);
                drawable.setBounds(left, 0, drawableWidth + left,
                        drawableHeight);
                // setCompoundDrawables uses the bounds set above, unlike the intrinsic-bounds call
                // used for clearing.
                setCompoundDrawables(drawable, null, null, null);
            }
        });
    }

    // 绘制下载进度
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the text, so the fill and percent sit on top of it.
        drawProgress(canvas);
    }

    // 给未安装状态的按钮绘制进度条
    public final void drawProgress(Canvas canvas) {
        if (appInfo == null)
            return;

        // Only the stored state 4 gets a fill and a percent.
        if (state != 4) {
            return;
        }

        DownloadTask task = DownloadManager.getTask(appInfo.getFileHash());
        if (!TextUtils.isEmpty(appInfo.getDownloadUrl()) && task == null) {
            task = DownloadManager.getTask(appInfo.getDownloadUrl());
        }
        // A zero total would divide by zero in the width calculation below, so nothing is drawn
        // until the size is known.
        if (task == null || task.getTotalSize() == 0) {
            return;
        }

        String progress = ProgressUtils.getPercent(task) + "%";
        long progressData = task.getReadSize();
        long maxData = task.getTotalSize();
        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        paint.setColor(getResources().getColor(R.color.ppx_view_bg));
        paint.getTextBounds(progress, 0, progress.length(), bounds);
        int progressTextWidth = bounds.width();
        int progressTextHeight = bounds.height();
        // 绘制圆角
        int defMargin = DensityUtils.dp2px(1.0F);
        int height = getHeight();
        // The corner radius is half the inner height, so both ends of the bar are fully rounded.
        float rx = (height - defMargin * 2) / 2;
        // The fill width scales the inner track by read/total in long arithmetic before the cast.
        // Example: width 206, margin 3, 25 of 100 bytes read gives 25 * 200 / 100 = 50px.
        float currentWidth = (float) (progressData * (getWidth() - defMargin * 2) / maxData);
        RectF progressRect = new RectF();
        progressRect.left = defMargin;
        progressRect.right = progressRect.left + currentWidth;
        progressRect.top = defMargin;
        progressRect.bottom = getHeight() - defMargin;
        RectF bgRect = new RectF();
        bgRect.left = progressRect.left;
        bgRect.right = getWidth() - defMargin;
        bgRect.top = progressRect.top;
        bgRect.bottom = progressRect.bottom;

        canvas.save();
        // Clipping to the progress rectangle and then drawing the full-width rounded background
        // gives a fill with a rounded left end and a straight cut at the current width.
        canvas.clipRect(progressRect);
        canvas.drawRoundRect(bgRect, rx, rx, paint);
        canvas.restore();

        // 居中绘制进度文字
        paint.setColor(getResources().getColor(R.color.ppx_text_hint));
        // The baseline is the bottom of a text box centred vertically. Example: height 60 and text
        // height 20 give (60 - 20) / 2 + 20 = 40.
        canvas.drawText(progress, (getWidth() - progressTextWidth) / 2,
                (getHeight() - progressTextHeight) / 2 + progressTextHeight, paint);
    }
}
