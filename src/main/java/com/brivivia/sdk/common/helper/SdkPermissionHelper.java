/*
 * Checks and requests runtime permissions for the calendar pair, and shows an explanation dialog
 * or a settings dialog when needed. A caller goes through requestCalendarPermissions or
 * requestPermissionsFor with a request code. The permissions and callback for that code are stored
 * in maps keyed by the code, and this singleton registers itself as the current BaseActivity's
 * result callback. onRequestPermissionsResult later removes the callback and reports one
 * granted/denied flag. Below API 23 every permission counts as granted and the callback fires at
 * once.
 */
package com.brivivia.sdk.common.helper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import lifecycle.ActivityManager;

import com.brivivia.framework.base.BaseActivity;

import dialog.ConfirmDialog;

import core.AppContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SdkPermissionHelper implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static final String[] CALENDAR_PERMISSIONS = new String[] {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    /**
     * Lazily created shared instance; the request maps below live on it, so requests and their
     * results must go through this same object.
     */
    public static SdkPermissionHelper instance = null;

    public static SdkPermissionHelper getInstance() {
        if (instance == null) {
            synchronized (SdkPermissionHelper.class) {
                instance = new SdkPermissionHelper();
            }
        }
        return instance;
    }

    /**
     * Maps a request code to the permissions asked for under it; it is written only when a prompt
     * is actually needed.
     */
    public HashMap<Integer, String[]> permissionsByRequest = new HashMap<>();
    /**
     * Maps a request code to the caller's callback; onRequestPermissionsResult removes the entry,
     * so that path fires a callback at most once.
     */
    public HashMap<Integer, PermissionCallback> callbacksByRequest = new HashMap<>();

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * Returns false at the first permission the application context does not hold. With no
     * permissions, or below API 23 where grants happen at install time, it returns true.
     */
    public static boolean hasPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : permissions) {
            int res = ContextCompat.checkSelfPermission(AppContextHolder.getContext(), perm);
            if (res != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the dialog text. For two or more permissions it writes a header line, then one
     * numbered label per line, e.g. the calendar pair gives the header, "1、" plus the read label,
     * then "2、" plus the write label. For one permission it writes a single sentence around its
     * label. The list must not be empty, because that case reads list.get(0).
     */
    public final String buildRationaleMessage(List<String> list) {
        StringBuilder sb = null;
        int listSize = list.size();
        if (listSize > 1) {
            sb = new StringBuilder("使用此功能需要以下权限:\n");
        }
        if (listSize > 1) {
            for (int i = 0; i < list.size(); i++) {
                String strPermission = list.get(i);
                sb.append((i + 1) + "、");
                sb.append(getPermissionLabel(strPermission));
                if (i < list.size() - 1) {
                    sb.append("\n");
                }
            }
            return sb.toString();
        } else {
            return "使用此功能需开启" + getPermissionLabel(list.get(0)) + "权限!";
        }
    }

    /**
     * Maps the request code to its permissions. Only code 4 is known, giving the calendar pair;
     * any other code gets an empty array, which hasPermissions treats as granted, so the callback
     * gets true at once. Otherwise the request is recorded, and the system is asked either
     * directly or through the rationale dialog.
     */
    public final void requestPermissionsFor(int req, PermissionCallback cb) {
        String[] permissions = new String[0];
        if (req == 4) {
            permissions = CALENDAR_PERMISSIONS;
        }
        if (hasPermissions(permissions)) {
            if (cb != null) {
                cb.onResult(true);
            }
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            permissionsByRequest.put(req, permissions);
            callbacksByRequest.put(req, cb);
            // The foreground activity must be a BaseActivity; registering this helper on it is
            // what routes the system's answer back to onRequestPermissionsResult.
            final BaseActivity activity = (BaseActivity) ActivityManager.getInstance().getCurrentActivity();
            activity.setPermissionResultCallback(this);
            // One permission needing a rationale is enough to show the dialog for the whole set.
            // The method then returns, so the system prompt is raised only from the dialog's
            // confirm button.
            for (String perm : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(ActivityManager.getInstance().getCurrentActivity(), perm)) {
                    final int req2Final = req;
                    final String[] permissionsFinal = permissions;
                    if (req2Final == 4) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(activity, buildRationaleMessage(Arrays.asList(permissionsFinal)));
                        confirmDialog.setTitleText("需要权限");
                        confirmDialog.setContentGravity(Gravity.LEFT);
                        confirmDialog.setCancelButton("稍后处理", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining reports false straight to the caller; the stored
                                // callback entry stays in the map.
                                PermissionCallback cbCopy = cb;
                                if (cbCopy != null) {
                                    cbCopy.onResult(false);
                                }
                            }
                        });
                        confirmDialog.setConfirmButton("马上开启", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The same request code is reused so the answer finds the callback
                                // stored under it.
                                ActivityCompat.requestPermissions(activity, permissionsFinal, req2Final);
                            }
                        });
                        confirmDialog.show();
                    }
                    return;
                }
            }
            // None of the permissions needs a rationale, so the system prompt is shown directly
            // and the answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permissions, req);
        }
    }

    /**
     * Offers to open this app's system details page. FLAG_ACTIVITY_NEW_TASK is needed because the
     * intent is started from the application context, not from an activity.
     */
    public final void showSettingsDialog(List<String> perms) {
        ConfirmDialog confirmDialog = new ConfirmDialog(ActivityManager.getInstance().getCurrentActivity(), buildRationaleMessage(perms));
        confirmDialog.setTitleText("需要权限");
        confirmDialog.setCancelText("稍后再说");
        confirmDialog.setConfirmButton("马上开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", AppContextHolder.getContext().getPackageName(), null);
                intent.setData(uri);
                AppContextHolder.getContext().startActivity(intent);
            }
        });
        confirmDialog.show();
    }

    /**
     * Splits the answer into granted and denied lists, then reports true only if grantResults is
     * non-empty and nothing was denied. An empty result, as when the prompt is interrupted,
     * therefore reports false. The settings dialog appears at most once and lists every denied
     * permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        List<String> permissionsDenied = new ArrayList<String>();
        List<String> permissionsGranted = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionsGranted.add(perm);
                onPermissionGranted(requestCode, perm);
            } else {
                permissionsDenied.add(perm);
            }
        }

        // A denied permission that may no longer be asked for directly sends the user to the app settings
        if (permissionsDenied.size() > 0) {
            for (String perm : permissionsDenied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(ActivityManager.getInstance().getCurrentActivity(), perm)) {
                    showSettingsDialog(permissionsDenied);
                    break;
                }
            }
        }

        PermissionCallback cb = callbacksByRequest.remove(requestCode);
        if (cb != null) {
            cb.onResult(grantResults.length > 0 && permissionsDenied.size() == 0);
        }
    }

    /**
     * Called for each granted permission, before the caller's callback fires.
     */
    public final void onPermissionGranted(int req, String perm) {
        // Granted permissions need no further handling at present
        if (TextUtils.equals(perm, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        }
    }

    /**
     * Unknown permissions get an empty label, which leaves a blank entry in the rationale text.
     */
    public final String getPermissionLabel(String permission) {
        String strLabel = "";
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
                strLabel = "获取日历信息";
                break;
            case Manifest.permission.WRITE_CALENDAR:
                strLabel = "访问和设置日历行程事件";
                break;
        }
        return strLabel;
    }

    /**
     * Shortcut for request code 4, the only code that requestPermissionsFor maps to permissions.
     */
    public void requestCalendarPermissions(PermissionCallback cb) {
        requestPermissionsFor(4, cb);
    }
}
