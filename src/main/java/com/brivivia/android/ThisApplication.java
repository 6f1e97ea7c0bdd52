/*
 * Application class that wires up the app's third-party services at startup. attachBaseContext
 * publishes the static instance first. onCreate then runs initSdks and afterwards the Unicorn
 * customer-service setup, which itself calls getInstance. Crash reporting, the device id,
 * analytics pre-init, IM and the install-time records run only in the main process. The foreground
 * monitor and the stat listeners are registered in every process. The image cache is created
 * lazily on first request and kept on the application object.
 */
package com.brivivia.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseLifeCycleFragment;
import com.bumptech.glide.Glide;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornGifImageLoader;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import app.action.ChannelChecker;
import app.action.NewInstallHelper;

import core.AppContextHolder;

import cache.ImageCache;

import app.device.ActivityUtils;
import app.device.AppRestarter;
import app.device.DensityUtil;
import app.device.SettingsStore;

import config.AppConfig;
import core.AppManager;

import listener.StatListeners;

import helper.OaidManager;

import monitor.ForegroundMonitor;

import presenter.ImManager;

import sdk.SdkConfig;

import stat.WelfareStatHelper;

import startup.InitConfig;
import startup.StartupHelper;

import com.bumptech.glide.request.target.CustomTarget;

import account.AccountCleaner;

import com.bumptech.glide.request.transition.Transition;

public class ThisApplication extends BaseApplication {
    public static YSFOptions ysfOptions;

    public static ImManager imManager;

    public static ThisApplication instance;

    public ImageCache imageCache;

    /**
     * Reaches the cache through the application context, so any Context from this app works. The
     * cast requires that context to be a ThisApplication. The cache is built on the first call and
     * the same object is returned afterwards.
     */
    public static ImageCache getImageCache(Context context) {
        ThisApplication application = (ThisApplication) context.getApplicationContext();
        ImageCache cache = application.imageCache;
        if (cache == null) {
            cache = application.createImageCache();
            application.imageCache = cache;
        }
        return cache;
    }

    /**
     * Forwards app foreground and background transitions from ForegroundMonitor to AccountCleaner.
     */
    public static class ActivityCallbacks implements ForegroundMonitor.Listener {
        public ActivityCallbacks() {
        }

        @Override
        public void onForeground() {
            AccountCleaner.onAppForeground();
        }

        @Override
        public void onBackground() {
            AccountCleaner.onAppBackground();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than in onCreate so getInstance already returns this object while
        // StartupHelper and the later setup run.
        instance = this;
        StartupHelper.attach(this);
    }

    /**
     * 初始化Sdks
     */
    public final void initSdks() {
        ActivityUtils.initialized = true;

        StartupHelper.register(this);
        String packageName = getPackageName();
        String processName = ActivityUtils.getProcessName(this);
        // Main-process work only: the process whose name equals the package name. Secondary
        // processes skip this block and get only the registrations after it.
        if (packageName.equals(processName)) {
            // 崩溃上报地址：系统属性 bugly.server.url，没有时用 SDK 自己的地址
            String crashServerUrl = System.getProperty("bugly.server.url");
            if (crashServerUrl != null) {
                CrashReport.setServerUrl(crashServerUrl);
            }
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
            OaidManager.getInstance().init(BaseApplication.appContext);
            InitConfig config = new InitConfig();
            config.setTimeout(10L);
            config.setKey("YOUR_INIT_APP_KEY");
            config.setMode(1);
            AppContextHolder.setup(BaseApplication.appContext, config);

            if (SettingsStore.getInstance().hasConfirmPrivacyPolicy()) {
                // 隐私政策已确定授权，初始化 sdk 配置
                SdkConfig.refresh();
            }

            AppManager.getInstance().start();
            AppConfig.init();
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", String.valueOf(DensityUtil.getChannelId()));
            // imManager is static and is created only in the main process, so it stays null in the
            // others; onTerminate checks for that.
            imManager = new ImManager(this);
            imManager.init();
            NewInstallHelper.recordFirstInstallTime();
            AppRestarter.reportEvent(3502, String.valueOf(DensityUtil.getChannelId()));
        }

        // Registered in every process, outside the main-process check.
        ForegroundMonitor.register(this, new ActivityCallbacks());

        // Both base screen classes send their stat events to the same WelfareStatHelper.track
        // call.
        BaseActivity.setStatListener(new StatListeners.Listener() {
            @Override
            public void onEvent(String key, String value) {
                WelfareStatHelper.track(key, value);
            }
        });
        BaseLifeCycleFragment.setStatListener(new StatListeners.Listener() {
            @Override
            public void onEvent(String key, String value) {
                WelfareStatHelper.track(key, value);
            }
        });
    }

    /**
     * The disk limit is 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int. The
     * builder is also given 50 threads.
     */
    public final ImageCache createImageCache() {
        return new ImageCache.Builder(this)
                .setDiskCacheSize(500 * 1024 * 1024)
                .setThreadCount(50)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initSdks runs first, and the Unicorn setup below follows it in the same process.
        initSdks();
        // On the Youyo channel, Unicorn gets the key from SettingsStore and starts only in a
        // process whose name ends with "core". Other channels start it in every process with the
        // default key.
        if (ChannelChecker.isYouyo()) {
            // 只在core进程初始化7鱼 SDK
            String currentProcName = ActivityUtils.getProcessName(this);
            if (currentProcName.endsWith("core")) {
                initUnicorn(SettingsStore.getInstance().getQiyuAppKey());
            }
        } else {
            initUnicornDefault();
        }
    }

    @Override
    public void onTerminate() {
        // imManager is null outside the main process, since initSdks creates it only there.
        if (imManager != null) {
            imManager.release();
        }
        super.onTerminate();
    }

    public static ThisApplication getInstance() {
        return instance;
    }

    public static YSFOptions getYsfOptions() {
        return ysfOptions;
    }

    /**
     * Builds the options, stores them in the static ysfOptions so getYsfOptions can return them,
     * and starts Unicorn with Glide-backed image loaders. Any exception is printed and swallowed,
     * so a failed start leaves the app running and may leave ysfOptions set even when Unicorn.init
     * failed.
     */
    public static void initUnicorn(String appID) {
        try {
            ysfOptions = new YSFOptions();
            ysfOptions.uiCustomization = new UICustomization();
            ysfOptions.statusBarNotificationConfig = new StatusBarNotificationConfig();
            ysfOptions.statusBarNotificationConfig.notificationSmallIconId = R.mipmap.ic_launcher;
            // Tapping the status-bar notification opens MainActivity, and the small icon is the
            // launcher icon.
            ysfOptions.statusBarNotificationConfig.notificationEntrance = MainActivity.class;
            ysfOptions.gifImageLoader = new UnicornGifImageLoader() {
                @Override
                public void loadGifImage(String uri, ImageView imageView, String mimeType) {
                    // GIFs load through Glide into the given view, showing the default app icon
                    // both while loading and on error.
                    Glide.with(BaseApplication.getAppContext())
                            .load(uri)
                            .placeholder(R.drawable.app_img_default_icon)
                            .error(R.drawable.app_img_default_icon)
                            .into(imageView);
                }
            };
            Unicorn.init(ThisApplication.getInstance(), appID, ysfOptions, new UnicornImageLoader() {
                @Override
                @Nullable
                public Bitmap loadImageSync(String uri, int width, int height) {
                    return null;
                }

                @Override
                public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
                    int target_width = width;
                    int target_height = height;
                    // A zero or negative value in either dimension requests the original size,
                    // since Integer.MIN_VALUE is Glide's SIZE_ORIGINAL. For example, width 200 and
                    // height 0 loads the full-size image, not one 200 wide.
                    if (width <= 0 || height <= 0) {
                        // 使用原图尺寸
                        target_width = Integer.MIN_VALUE;
                        target_height = Integer.MIN_VALUE;
                    }
                    Glide.with(BaseApplication.getAppContext())
                            .asBitmap()
                            .load(uri)
                            .into(new CustomTarget<Bitmap>(target_width, target_height) {
                                @Override
                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
                                    // The bitmap is passed on only on success. A failed or cleared
                                    // load never calls the listener.
                                    if (listener != null) {
                                        listener.onLoadComplete(bitmap);
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initUnicornDefault() {
        initUnicorn("YOUR_QIYU_APP_KEY");
    }
}
