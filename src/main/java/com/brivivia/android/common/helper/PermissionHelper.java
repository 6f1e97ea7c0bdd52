/*
 * Requests the phone-state and storage permissions the app still lacks on the current page, and
 * reports a single boolean result. requestPermissions checks each permission and answers at once
 * when nothing is missing. Otherwise it registers a result callback on the page and then shows the
 * system dialog, so the page's permission result reaches the caller's callback.
 */
package com.brivivia.android.common.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brivivia.framework.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import lifecycle.ActivityManager;

/**
 * 启动时申请的权限（手机状态、存储）：在当前页面弹系统申请框，结果经页面的 onRequestPermissionsResult 回来
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 1001;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * A lazily created singleton. getInstance is synchronized so that concurrent first calls share
     * one object.
     */
    private static PermissionHelper instance;

    /**
     * 申请结束，isGrant 为全部已授予
     */
    public interface PermissionCallback {
        void onResult(boolean isGrant);
    }

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void requestPermissions(final PermissionCallback callback) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        List<String> missing = new ArrayList<>();
        if (activity != null) {
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        // With no current page the answer is false. When every permission is already granted the
        // answer is true, and no dialog is shown.
        if (activity == null || missing.isEmpty()) {
            callback.onResult(activity != null);
            return;
        }
        // The result travels through BaseActivity's setPermissionResultCallback, so the callback
        // is registered only on pages of that type.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setPermissionResultCallback(new ActivityCompat.OnRequestPermissionsResultCallback() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    // Permission results with any other request code on the same page are ignored
                    // here.
                    if (requestCode != REQUEST_CODE) {
                        return;
                    }
                    // Android returns an empty result array when the request is interrupted, and
                    // that counts as not granted. Otherwise every entry must be granted.
                    boolean granted = grantResults.length > 0;
                    for (int result : grantResults) {
                        granted &= result == PackageManager.PERMISSION_GRANTED;
                    }
                    callback.onResult(granted);
                }
            });
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }
}
