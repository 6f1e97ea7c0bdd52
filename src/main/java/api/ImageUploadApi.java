/*
 * Uploads images one at a time as multipart form requests through the shared ApiClient and
 * collects the returned URLs. upload sends the extension and contents of a single path, and
 * uploadAll calls it in list order and stops at the first failure.
 */
package api;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import client.ApiClient;
import http.ApiCall;
import http.ApiRequest;
import http.ApiResponse;
import okhttp3.MultipartBody;
import util.FileUtils;

/**
 * 评论、举报、问题反馈所附图片的上传：逐张以表单上传，换回图片地址后随内容一起提交
 */
public class ImageUploadApi {

    /**
     * 图片上传的命令号
     */
    public static final int CMD_UPLOAD_IMAGE = 117;

    /**
     * 在当前线程上传一张图片，返回结果的 data 为 ImageInfo
     */
    public static ApiResponse upload(String imagePath) {
        File imgFile = new File(imagePath);
        // The form has two parts, the extension taken from the absolute path and the file content
        // read from that same path.
        MultipartBody fileBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileext", FileUtils.getFileExtension(imgFile.getAbsolutePath()))
                .addFormDataPart("filestream", DensityUtils.readFileStream(imgFile.getAbsolutePath())).build();
        ApiRequest apiRequest = ApiClient.getInstance().getClient().request(CMD_UPLOAD_IMAGE).body(fileBody).build();
        return new ApiCall.Builder().setRequest(apiRequest).addType(CMD_UPLOAD_IMAGE, ImageInfo.class).build().execute();
    }

    /**
     * 按顺序上传全部图片，返回它们的地址；paths 为空时返回空列表，任一张失败时返回 null
     */
    public static List<String> uploadAll(List<String> paths) {
        List<String> urls = new ArrayList<>();
        if (paths == null) {
            return urls;
        }
        for (String path : paths) {
            ApiResponse response = upload(path);
            // A failed response, or one without a URL, aborts the whole batch: images uploaded
            // before it are not reported back, and later ones are never sent.
            ImageInfo imageInfo = response.isSuccess() ? (ImageInfo) response.getData() : null;
            if (imageInfo == null || TextUtils.isEmpty(imageInfo.getUrl())) {
                return null;
            }
            urls.add(imageInfo.getUrl());
        }
        return urls;
    }
}
