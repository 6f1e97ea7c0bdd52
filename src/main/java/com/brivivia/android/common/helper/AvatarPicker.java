/*
 * Lets the user take a photo or pick one from the gallery, copies the image into the app cache,
 * and hands back the file path. openPicker shows a two-item dialog on the current page, and the
 * chosen item starts a camera or gallery activity for a result. The page must then pass its
 * onActivityResult arguments to handleActivityResult on the same instance, because the camera's
 * output URI is kept only in this object's field. saveImage either copies the bytes or crops and
 * shrinks the image for avatars, and the listener gets the path only on success.
 */
package com.brivivia.android.common.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.brivivia.framework.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.device.ActivityUtils;
import lifecycle.ActivityManager;
import util.ToastUtils;

/**
 * 选图：在当前页面选择拍照或从相册选取一张图片，存为应用缓存目录下的文件，把文件路径交给监听者。
 * 页面需在 onActivityResult 中转给 handleActivityResult。
 */
public class AvatarPicker {

    /**
     * The two distinct request codes let handleActivityResult tell its own results apart from any
     * other startActivityForResult call on the page.
     */
    private static final int REQUEST_CAMERA = 0x5A01;
    private static final int REQUEST_GALLERY = 0x5A02;
    // 头像裁成正方形后的边长
    private static final int AVATAR_SIZE = 400;

    public interface OnImagePickedListener {
        void onImagePicked(String imagePath);
    }

    // 为头像选图：裁成居中的正方形并缩小
    private final boolean avatar;
    private final OnImagePickedListener listener;
    // 拍照的输出位置
    private Uri cameraUri;

    public AvatarPicker(boolean avatar, OnImagePickedListener listener) {
        this.avatar = avatar;
        this.listener = listener;
    }

    public void openPicker() {
        final Activity activity = ActivityManager.getInstance().getCurrentActivity();
        // Without a live current page there is nothing to show the dialog on, so the call does
        // nothing.
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            openCamera(activity);
                        } else {
                            openGallery(activity);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void openCamera(Activity activity) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Inserting an empty MediaStore row first gives the camera a place to write the photo.
            // If the insert fails, cameraUri stays null and the method stops here with a toast.
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            cameraUri = null;
        }
        if (cameraUri == null) {
            ToastUtils.show("无法保存照片");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        start(activity, intent, REQUEST_CAMERA, "没有可用的相机");
    }

    private void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, intent, REQUEST_GALLERY, "没有可用的相册");
    }

    /**
     * Starting can throw when no app handles the intent, and that case becomes a toast instead of
     * a crash.
     */
    private static void start(Activity activity, Intent intent, int requestCode, String failTip) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ToastUtils.show(failTip);
        }
    }

    /**
     * 只处理本类发出的请求；取消或读取失败时不回调
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return;
        }
        Context context = BaseApplication.getAppContext();
        // Camera results use the URI prepared in openCamera, while gallery results carry the
        // chosen image's URI in the returned Intent's data.
        Uri uri = requestCode == REQUEST_CAMERA ? cameraUri : (data == null ? null : data.getData());
        if (resultCode != Activity.RESULT_OK || uri == null) {
            // 取消拍照时删掉预先建好的空照片
            if (requestCode == REQUEST_CAMERA && cameraUri != null) {
                try {
                    context.getContentResolver().delete(cameraUri, null, null);
                } catch (Exception ignored) {
                }
            }
            return;
        }
        String path = saveImage(context, uri);
        if (path == null) {
            ToastUtils.show("图片读取失败");
        } else if (listener != null) {
            listener.onImagePicked(path);
        }
    }

    /**
     * 把图片存到缓存目录，返回文件路径；头像先裁剪缩小再存为 JPEG
     */
    private String saveImage(Context context, Uri uri) {
        // Files go into a picked_images folder in the cache directory, which mkdirs creates on
        // first use. If the folder cannot be created, the result is null.
        File dir = new File(context.getCacheDir(), "picked_images");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            if (avatar) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    return null;
                }
                // Crop example: an 800x600 photo gives a side of 600 and a left offset of 100, so
                // the middle 600x600 is kept and then scaled to 400x400. A 300x200 photo keeps
                // 200x200 and is not enlarged, because the target size is min(side, 400).
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                Bitmap scaled = Bitmap.createScaledBitmap(square, Math.min(side, AVATAR_SIZE), Math.min(side, AVATAR_SIZE), true);
                // Avatars are always re-encoded as JPEG at quality 90, whatever the source format.
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                // Non-avatar images are copied unchanged in 8 KB chunks, so they keep their source
                // encoding.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // If a read or write fails, the partly written file is removed before null is
            // returned.
            file.delete();
            return null;
        }
    }
}
