/*
 * Shows a small floating button in its own window over one Activity and sends the user back to the
 * calling app when the button is tapped. The constructor sets up window parameters, then builds
 * and measures the layout, both only while the Activity is reachable; addFloatView then places the
 * measured layout on the window manager once. Releasing a touch checks the SDK jumper info for a
 * name and, if there is one, moves the current task to the back; it then removes the window and
 * resets the shared GameDorvoBexManager.
 */
package app.dorvobex;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brivivia.android.ui.widget.dorvobex.GameDorvoBexLayout;
import com.brivivia.sdk.common.entity.SdkJumperInfo;

import java.lang.ref.WeakReference;

import app.action.SdkIntentHandler;

import account.AccountCleaner;

import lifecycle.ActivityManager;

import app.device.DensityUtil;

import log.AppLogger;

/**
 * 游戏中的悬浮球窗口
 */
public class GameDorvoBex implements View.OnTouchListener {
    // 屏幕宽高
    public int screenSize[];
    // 是否已经在屏幕上，避免重复调用add
    public boolean isAdded;
    // 布局参数
    public WindowManager.LayoutParams layoutParams;
    // 悬浮球布局
    public GameDorvoBexLayout dorvoBexLayout;
    // 窗口管理器
    public WindowManager windowManager;
    // 创建该对象的Activity，弱引用持有
    public WeakReference<Activity> activityRef;

    /**
     * Order matters: initWindowParams fills windowManager and layoutParams, and
     * createDorvoBexLayout measures the view so its height is known when addFloatView positions
     * it. If the Activity passed in is null, both steps return early and leave their fields null.
     */
    public GameDorvoBex(Activity activity) {
        this.isAdded = false;
        this.activityRef = new WeakReference<>(activity);
        this.screenSize = DensityUtil.getScreenSize();
        initWindowParams();
        createDorvoBexLayout();
    }


    /**
     * 添加悬浮窗
     */
    public void addFloatView() {
        Activity activity = this.activityRef.get();
        if (activity == null) {
            AppLogger.debug("GameDorvoBex", "addFloatView activity=null");
            return;
        }

        // No window is added for an Activity that is finishing or already destroyed.
        if (activity.isDestroyed() || activity.isFinishing()) {
            AppLogger.debug("GameDorvoBex", "addFloatView activity isDestroyed or isFinishing");
            return;
        }

        // Prevents a second addView of the same view.
        if (isAdded) {
            AppLogger.debug("GameDorvoBex", "addFloatView isAdded");
            return;
        }
        isAdded = true;
        layoutParams.x = 0;
        // Places the button at the left edge, one third of the way down the free height: a screen
        // height of 1920 and a measured height of 120 give y = 600. The second entry of screenSize
        // is used as the height.
        layoutParams.y = (screenSize[1] - dorvoBexLayout.getMeasuredHeight()) / 3;
        try {
            windowManager.addView(dorvoBexLayout, layoutParams);

        } catch (Exception e) {
        }
    }

    /**
     * 创建浮标布局
     */
    private void createDorvoBexLayout() {
        Activity activity = this.activityRef.get();
        if (activity == null) return;
        dorvoBexLayout = new GameDorvoBexLayout(activity);
        // UNSPECIFIED lets the layout take its natural size; measuring here fills
        // getMeasuredHeight before the view is attached.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dorvoBexLayout.measure(widthSpec, heightSpec);
        dorvoBexLayout.setOnTouchListener(this);
    }
    /**
     * 初始化窗口参数
     */
    private void initWindowParams() {
        Activity activity = this.activityRef.get();
        if (activity == null) return;

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // 应用窗口
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // 图片格式
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not touch-modal lets touches outside the button reach the Activity behind it, and not
        // focusable keeps key input on the Activity.
        layoutParams.flags =  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                // 不获取焦点
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                // 接收本窗口外的Touch通知
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        // 把x,y的原点设为左上角
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }


    /**
     * 移除浮窗
     */
    public void removeFloatView() {
        try {
            if (dorvoBexLayout != null) {
                dorvoBexLayout.removeAllViews();
            }
            // removeViewImmediate detaches the view at once, so the window is gone before isAdded
            // is cleared and the reference is dropped.
            windowManager.removeViewImmediate(dorvoBexLayout); // 立即调用removeView
        } catch (Exception e) {
        }
        isAdded = false;

        // After the reference is cleared, addFloatView always returns early, so this object cannot
        // be shown again. A new GameDorvoBex is needed.
        activityRef.clear();
    }
    // 处理点击事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 只处理ACTION_UP事件
        switch (event.getAction()) {
            // getAction is not masked, so this matches a plain single-pointer release.
            case MotionEvent.ACTION_UP: {
                Activity activity = this.activityRef.get();
                if (activity == null) return false;
                // Returns to the game only when the SDK info has a non-empty name; the button is
                // removed either way.
                SdkJumperInfo info = SdkIntentHandler.getInstance().getSdkJumperInfo();
                if (info != null) {
                    String name = info.getName();
                    AppLogger.debug("GameDorvoBex", "goBackToGame name=" + name);
                    if (!TextUtils.isEmpty(name)) {
                        goBackToGame();
                    }
                }

                removeFloatView();
                // The manager reset removes bars for every Activity and unregisters its callbacks,
                // so no further bars appear.
                GameDorvoBexManager.getInstance().reset();
            }
            default:
                break;
        }
        // Returns false so the touch is not consumed here.
        return false;
    }

    /**
     * 回到SDK启动的App
     */
    private void goBackToGame() {
        try {
            Activity activity = ActivityManager.getInstance().getCurrentActivity();
            if (activity != null) {
                // true moves the whole task to the back even when this Activity is not the task's
                // root.
                activity.moveTaskToBack(true);
                AppLogger.debug("GameDorvoBex", "goBackToGame 挪到后台");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.debug("GameDorvoBex", "goBackToGame Exception=" + e.getMessage());
        }

        // Runs whether or not moving the task succeeded.
        AccountCleaner.clean();
    }
}
