/*
 * Base class for the SDK payment activities. It keeps a static registry with at most one entry per
 * subclass and runs setup in a fixed order (register, loadParams, initView). It starts gateway
 * client tasks that report back through TaskResultCallback and can finish every registered
 * activity at once. It also turns off open and close animations using a "no_anim" drawable
 * resource, and on API 26 clears the fixed screen orientation by reflection.
 */
package com.torvovio.core.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import app.util.OrientationUtils;

import app.pay.gateway.AbstractPayClient;
import app.pay.gateway.OrderClient;
import app.pay.gateway.QueryClient;

import com.torvovio.api.enums.ErrorCode;

import app.constant.TaskType;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import logging.Logger;

import user.UserManager;

import support.TaskResultCallback;

import task.ClientTask;

/**
 * @Description 基类Activity
 */
public abstract class BaseActivity extends Activity implements TaskResultCallback {

    /**
     * Keyed by concrete class, so a second instance of the same subclass replaces the first.
     * onDestroy removes an entry only while it still points to that instance.
     */
    public static HashMap<Class<? extends BaseActivity>, BaseActivity> activityStack =
        new HashMap<Class<? extends BaseActivity>, BaseActivity>(3);

    /**
     * 初始化Activity
     */
    public void initActivity() {
        // Registration comes before loadParams and initView so that failure paths inside them,
        // which call finishAllActivities, also close this activity.
        activityStack.put(this.getClass(), this);
        this.loadParams();
        this.initView();
    }

    /**
     * 加载参数
     */
    public abstract void loadParams();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 执行PayTask任务
     * 
     * @param taskType 任务类型
     * @param params 任务参数
     */
    public void executeTask(TaskType taskType, String... params) {
        // Only a null type or zero arguments is rejected. A call such as executeTask(QUERY_RESULT,
        // null) passes a one-element array and gets through.
        if (taskType == null || params.length == 0) {
            Logger.info("任务参数为空！params：" + params);

            UserManager userManager = UserManager.SingletonHolder.instance;
            userManager.fail(ErrorCode.E999, "SDK任务参数为空，请联系SDK开发者");

            finishAllActivities();
            return;
        }
        AbstractPayClient client = null;
        switch (taskType) {
            case QUERY_RESULT:
                client = new QueryClient(); // 普通支付查询
                break;
            case ORDER:
                client = new OrderClient(); // 创建订单
                break;
            default:
                Logger.error("未知功能");
        }
        // This activity is passed as the callback that receives the task's outcome.
        new ClientTask(client, this).execute(params);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // finish() does not destroy the activity right away, so the map is not changed during
        // iteration and is cleared once after the loop.
        for (Map.Entry<Class<? extends BaseActivity>, BaseActivity> entry : activityStack.entrySet()) {
            Logger.info("结束Activity：" + entry.getValue().getLocalClassName());
            entry.getValue().finish();
        }
        activityStack.clear();
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭Activity时使用无动画过渡
        int animRes = getResources().getIdentifier("no_anim", "drawable", getPackageName());
        overridePendingTransition(animRes, animRes);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android 8.0 下通过反射重置屏幕方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (OrientationUtils.isFixNeeded(this)) {
                boolean result = true;
                try {
                    Field field = Activity.class.getDeclaredField("mActivityInfo");
                    field.setAccessible(true);
                    ActivityInfo activityInfo = (ActivityInfo)field.get(this);
                    // -1 is SCREEN_ORIENTATION_UNSPECIFIED; it is written into the activity's
                    // private ActivityInfo before super.onCreate runs.
                    activityInfo.screenOrientation = -1;
                    field.setAccessible(false);
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                Logger.verbose("pay:onCreate fixOrientation when Oreo, result = " + result);
            }
        }

        // 打开Activity时使用无动画过渡
        int animRes = getResources().getIdentifier("no_anim", "drawable", getPackageName());
        overridePendingTransition(animRes, animRes);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(this.getClass().getSimpleName() + "执行 onResume");
    }

    @Override
    public void onStop() {
        Logger.info(this.getClass().getSimpleName() + "执行 onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Logger.info(this.getClass().getSimpleName() + "执行 onDestroy");
        // The identity check keeps a newer instance of the same class registered when an older one
        // is destroyed later.
        if (activityStack.get(this.getClass()) == this) {
            activityStack.remove(this.getClass());
        }
        super.onDestroy();
    }
}
