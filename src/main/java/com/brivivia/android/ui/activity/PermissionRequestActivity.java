/*
 * Screen that asks for runtime permissions as soon as it is created and closes itself once the
 * answer arrives. onCreate locks portrait orientation except on API level 26, starts the request
 * through PermissionHelper and wires up a close button. onPermissionResult records in preferences
 * that the launch-time request happened and then finishes. The static isShowing flag is reset to
 * false in onDestroy.
 */
package com.brivivia.android.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.brivivia.android.common.helper.PermissionHelper;
import com.brivivia.android.databinding.AppActivityPermissionRequestBinding;
import com.brivivia.framework.base.BaseMvpActivity;

import app.action.AppPreferences;
import app.action.PopupManager;

import mvp.BasePresenter;

import log.AppLogger;

public class PermissionRequestActivity extends BaseMvpActivity {
    public static final String TAG = PopupManager.class.getSimpleName();

    public static boolean isShowing = false;

    public AppActivityPermissionRequestBinding binding;

    @Override
    public View createContentView() {
        binding = AppActivityPermissionRequestBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is left unchanged on API level 26 (Android 8.0) only.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        requestPermission();

        /**关闭对话框*/
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug(TAG, "点击关闭界面");
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;

    }


    /**
     * There is no presenter; the activity works directly with PermissionHelper.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public final void requestPermission(){
        PermissionHelper.getInstance().requestPermissions(this::onPermissionResult);
    }

    /**
     * isGrant is not read, so the flag is stored and the screen closes whether the permissions
     * were granted or denied.
     */
    private void onPermissionResult(boolean isGrant){
        AppLogger.debug(TAG, "申请权限的回调");
        AppPreferences.getInstance().setHasRequestedPermissionWhenLaunch(true);
        try {
            AppLogger.debug(TAG,"关闭界面");
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
