/*
 * Uploads a head image as a multipart form holding the file's extension and its content read from
 * the given path. The form is sent with command 116, and the reply is parsed as ImageInfo.
 * uploadHeadImage runs on the calling thread. uploadHeadImageAsync runs it on AsyncLoader and
 * posts only success or the error message, so the returned ImageInfo is not passed on.
 */
package api;

import com.brivivia.sdk.common.entity.ImageInfo;

import java.io.File;

import app.ui.DensityUtils;
import util.FileUtils;
import task.AsyncLoader;
import http.ApiCall;
import http.ApiRequest;
import http.ApiResponse;
import client.ApiClient;
import request.BusSender;
import okhttp3.MultipartBody;

public class HeadImageApi {

    public static ApiResponse uploadHeadImage(String imagePath) {
        File imgFile = new File(imagePath);
        // 图片文件
        MultipartBody fileBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileext", FileUtils.getFileExtension(imgFile.getAbsolutePath()))
                .addFormDataPart("filestream", DensityUtils.readFileStream(imgFile.getAbsolutePath())).build();
        // The request is built from the client held by the ApiClient singleton, with the multipart
        // form as its body.
        ApiRequest apiRequest = ApiClient.getInstance().getClient().request(116).body(fileBody).build();
        // addType maps command 116 to ImageInfo so the response data is parsed as that type.
        ApiCall apiCall = new ApiCall.Builder().setRequest(apiRequest).addType(116, ImageInfo.class).build();
        // 以当前线程的方式执行上传操作
        return apiCall.execute();
    }

    public static ApiResponse requestUploadHeadImage(final String imagePath) {
        return uploadHeadImage(imagePath);
    }

    public static void uploadHeadImageAsync(final String imagePath) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse resp = requestUploadHeadImage(imagePath);
                if (resp.isSuccess()) {
                    BusSender.postSuccess("BUS_UPLOAD_HEAD_IMG");
                } else {
                    BusSender.postError("BUS_UPLOAD_HEAD_IMG", resp.getMessage());
                }
            }
        });
    }
}
