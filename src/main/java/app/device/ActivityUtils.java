/*
 * Helpers that work from static calls, mostly through the application context from
 * BaseApplication. They cover page liveness checks, status-bar styling, the clipboard, starting
 * other apps, and device or app identifiers. The isAlive family builds on itself: isVisible and
 * isResumed first require isAlive. Most launchers go through the private startActivity, which adds
 * FLAG_ACTIVITY_NEW_TASK and shows a toast instead of throwing when no app can handle the intent.
 * The share helpers do the same through shareText. Some helpers need a started BaseApplication,
 * and getMid keeps its value in the "device_info" preferences.
 */
package app.device;

import android.app.Activity;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseApplication;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import account.UserSession;
import app.store.LoginFlagStore;
import lifecycle.ActivityManager;
import mvp.BasePresenter;
import util.ToastUtils;

/**
 * 页面状态、状态栏、剪贴板、外部应用跳转与设备信息
 */
public class ActivityUtils {

    /**
     * Package names used by openWechat and by shareText, which restricts a share intent to that
     * app.
     */
    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_WEIBO = "com.sina.weibo";

    /**
     * 应用启动时各 SDK 已初始化
     */
    public static boolean initialized;

    /**
     * 页面还能更新界面：Activity 未结束未销毁；Fragment 已添加且所在 Activity 可用；
     * Presenter 看它的 view。其他对象不为空即可
     */
    public static boolean isAlive(Object target) {
        // A null target always counts as dead, which also ends the recursion below when a fragment
        // has no activity or a presenter has no view.
        if (target == null) {
            return false;
        }
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        if (target instanceof Fragment) {
            Fragment fragment = (Fragment) target;
            // A fragment is alive only if its host activity is too. getActivity() returns null
            // once it is detached, so that case ends at the null check.
            return fragment.isAdded() && !fragment.isDetached() && isAlive(fragment.getActivity());
        }
        if (target instanceof BasePresenter) {
            // The presenter's view can itself be an Activity or Fragment, so the same rules apply
            // to it recursively. A presenter whose view is null is dead.
            return isAlive(((BasePresenter<?>) target).view);
        }
        return true;
    }

    /**
     * 页面可用且窗口正在显示
     */
    public static boolean isVisible(Activity activity) {
        // isShown() is true only when the decor view and all its parents are visible and attached
        // to a window, so a hidden or stopped window fails here.
        return isAlive(activity) && activity.getWindow() != null && activity.getWindow().getDecorView().isShown();
    }

    /**
     * Uses the lifecycle state when the activity exposes one. Otherwise it falls back to window
     * visibility, which is looser because a visible but paused activity also passes.
     */
    public static boolean isResumed(Activity activity) {
        if (!isAlive(activity)) {
            return false;
        }
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        return isVisible(activity);
    }

    /**
     * 是应用当前最上层的页面
     */
    public static boolean isOnTop(Activity activity) {
        // Reference comparison with the activity that ActivityManager reports as current, so a
        // second instance of the same class does not match.
        return activity != null && activity == ActivityManager.getInstance().getCurrentActivity();
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isLogin() {
        return UserSession.isLogin();
    }

    /**
     * 下单后拉起支付不用等待：没有设置延迟时长
     */
    public static boolean isDelaySkipped() {
        // Zero or any negative payDelayMillis both count as "no delay".
        return LoginFlagStore.payDelayMillis <= 0;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the system's own status_bar_height dimension by name. If the resource is
        // missing (id 0), the height is reported as 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 状态栏透明，内容延伸到状态栏下面；false 时内容回到状态栏下方
     */
    public static void setTranslucentStatus(boolean translucent, Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // These two flags let content lay out under the status bar, and the else branch removes
        // exactly the same bits.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (translucent) {
            // FLAG_TRANSLUCENT_STATUS would make the system draw its own tinted scrim, which would
            // hide the transparent color set below. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required
            // for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Only the layout flags are cleared. The window flags and the transparent color set
            // earlier stay as they are.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
        }
    }

    /**
     * 浅色状态栏（深色图标），Android 6.0 起生效
     */
    public static void setLightStatusBar(boolean light, Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
        // current icons.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (light) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    /**
     * colorRes is a color resource id, resolved here. Passing an already-resolved ARGB value would
     * be looked up as an id.
     */
    public static void setStatusBarColor(int colorRes, Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's user-visible label. The clip itself is plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 用系统浏览器打开网址
     */
    public static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // On a device with no browser, the intent's failure turns into a toast instead of an
        // exception.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "没有可打开链接的浏览器");
    }

    /**
     * 有 QQ 号时打开与它的会话，否则打开 url（QQ 推广链接）
     */
    public static void openQQChat(String qq, String url) {
        // A non-empty QQ number takes priority, and url is used only when qq is empty. The number
        // is inserted into the URI unescaped.
        if (!TextUtils.isEmpty(qq)) {
            Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1");
            startActivity(new Intent(Intent.ACTION_VIEW, uri), "请先安装QQ");
        } else if (!TextUtils.isEmpty(url)) {
            openUrl(url);
        }
    }

    /**
     * 用 QQ 加群组件的 key 拉起加群；没有 QQ 时复制群号
     */
    public static void joinQQGroup(String key, String groupNumber) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // key is appended as-is after an already-encoded URL. It is expected to be the value part
        // of that query, so it should not contain characters needing escapes.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.getAppContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app able to take the link, the group number is copied instead so the user
            // can paste it, if one was given.
            if (!TextUtils.isEmpty(groupNumber)) {
                copyText(groupNumber);
                ToastUtils.show("未安装QQ，已复制群号");
            } else {
                ToastUtils.show("请先安装QQ");
            }
        }
    }

    public static void openWechat() {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity. This check turns that into a toast before any start is tried.
        Intent intent = BaseApplication.getAppContext().getPackageManager().getLaunchIntentForPackage(PACKAGE_WECHAT);
        if (intent == null) {
            ToastUtils.show("请先安装微信");
            return;
        }
        startActivity(intent, "请先安装微信");
    }

    public static void openWeibo(Context context, String text) {
        shareText(context, PACKAGE_WEIBO, text, "请先安装微博");
    }

    public static void openQQ(Context context, String text) {
        shareText(context, PACKAGE_QQ, text, "请先安装QQ");
    }

    private static void shareText(Context context, String packageName, String text, String failTip) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // setPackage limits the share to that single app, so no chooser appears, and a missing app
        // throws ActivityNotFoundException.
        intent.setPackage(packageName);
        // context may be a non-activity context, which needs NEW_TASK to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(failTip);
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.show("应用未安装");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package. That exception is the
     * "not installed" answer, and null or empty names short-circuit to false.
     */
    public static boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            BaseApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开拨号盘
     */
    public static void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call itself.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)), "无法拨打电话");
    }

    /**
     * 复制客服联系方式并提示
     */
    public static void contactService(String name, String contact) {
        // The contact is copied before the toast, so the toast text matches what is already on the
        // clipboard.
        copyText(contact);
        ToastUtils.show("已复制" + name + "：" + contact);
    }

    /**
     * 打开客服链接，打不开时复制 text
     */
    public static void openContactLink(String url, String text) {
        // Unlike openUrl, there is no empty check here. If no app handles the link, text is copied
        // as the fallback.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.getAppContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            copyText(text);
            ToastUtils.show("已复制");
        }
    }

    /**
     * 复制客服微信号并打开微信
     */
    public static void openContactApp(String wechatId) {
        // Copied first, so the ID is already on the clipboard when the app opens. It is copied
        // even if openWechat then only shows its not-installed toast.
        copyText(wechatId);
        openWechat();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppName() {
        Context context = BaseApplication.getAppContext();
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * 无线网卡地址，取不到时为空串
     */
    public static String getMac() {
        try {
            // Only the interface named wlan0 is considered. If it is absent, the loop ends and the
            // method returns "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // %02X on a Byte formats negative values as unsigned, so bytes 0x0A and 0xFF
                    // join as "0A:FF".
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 本机标识：首次取时生成并保存，之后不变
     */
    public static String getMid() {
        // The identifier is generated once and stored under "mid". Later calls read it back, so it
        // stays stable until the app data is cleared.
        SharedPreferences prefs = BaseApplication.getAppContext().getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String mid = prefs.getString("mid", null);
        if (TextUtils.isEmpty(mid)) {
            // A random UUID with its dashes removed, giving 32 hex characters. apply() writes
            // asynchronously, but the value is returned right away.
            mid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("mid", mid).apply();
        }
        return mid;
    }

    public static String getPlatform() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getProcessName(Context context) {
        // On API 28+, the static Application.getProcessName answers directly. Older devices, or an
        // empty result, fall back to scanning running processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(Application.getProcessName())) {
            return Application.getProcessName();
        }
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes != null) {
            int pid = Process.myPid();
            for (RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        // Last resort when nothing matched: the package name, which is also the main process's
        // default name.
        return context.getPackageName();
    }

    /**
     * 会员等级的皇冠图标，无等级时为 0
     */
    public static int getGradeCrownRes(int grade) {
        // Any positive grade maps to the same crown drawable. Zero or negative grades give
        // resource id 0, meaning no icon.
        return grade > 0 ? R.drawable.helpers_ic_grade_crown : 0;
    }

    private static void startActivity(Intent intent, String failTip) {
        // NEW_TASK is needed because the app context, not an activity, starts the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.getAppContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(failTip);
        }
    }
}
