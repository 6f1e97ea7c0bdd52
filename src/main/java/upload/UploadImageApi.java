/*
 * Uploads JPEG bytes as a multipart form with the image Base64-encoded in a text field,
 * synchronously on the calling thread, and keeps the ApiResponse. Call withData first; isSuccess,
 * getImageInfo and getMessage only read the stored response and give false, null or an empty
 * string before any call.
 */
package upload;

import android.util.Base64;

import com.brivivia.sdk.common.entity.ImageInfo;

import api.ImageUploadApi;
import client.ApiClient;
import http.ApiCall;
import http.ApiRequest;
import http.ApiResponse;
import okhttp3.MultipartBody;

/**
 * 上传一张已压缩的 JPEG 图片（如身份证照片），换回图片地址。withData 在当前线程执行上传。
 */
public class UploadImageApi {

    public ApiResponse response;

    public UploadImageApi withData(byte[] data) {
        if (data == null) {
            response = ApiResponse.error("读取图片失败");
            return this;
        }
        MultipartBody fileBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileext", "jpg")
                .addFormDataPart("filestream", Base64.encodeToString(data, Base64.NO_WRAP)).build();
        ApiRequest apiRequest = ApiClient.getInstance().getClient().request(ImageUploadApi.CMD_UPLOAD_IMAGE).body(fileBody).build();
        response = new ApiCall.Builder().setRequest(apiRequest).addType(ImageUploadApi.CMD_UPLOAD_IMAGE, ImageInfo.class).build().execute();
        return this;
    }

    public boolean isSuccess() {
        return response != null && response.isSuccess();
    }

    public ImageInfo getImageInfo() {
        return response != null && response.getData() instanceof ImageInfo ? (ImageInfo) response.getData() : null;
    }

    public String getMessage() {
        return response == null ? "" : response.getMessage();
    }
}
