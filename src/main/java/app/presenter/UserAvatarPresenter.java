/*
 * Uploads a new avatar and reports the outcome. The outcome does not come back as a return value;
 * it arrives as the BUS_UPLOAD_HEAD_IMG bus event, which the constructor registers for.
 * uploadAvatar only starts HeadImageApi's async upload, and onBusEvent parses the result and asks
 * the view to refresh on success.
 */
package app.presenter;

import android.text.TextUtils;

import api.HeadImageApi;
import mvp.BasePresenter;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;

/**
 * 上传头像：上传成功后头像进入审核，通知页面刷新资料
 */
public class UserAvatarPresenter extends BasePresenter<UserAvatarPresenter.Callback> {

    public interface Callback {
        /**
         * 头像已上传，资料需要刷新
         */
        void onUserInfoUpdated();
    }

    public UserAvatarPresenter(Callback callback) {
        super(callback);
        BusEventSender.register(this, "BUS_UPLOAD_HEAD_IMG");
    }

    public void uploadAvatar(String imagePath) {
        // A null or empty path is dropped without any message.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        HeadImageApi.uploadHeadImageAsync(imagePath);
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        if ("BUS_UPLOAD_HEAD_IMG".equals(tag)) {
            ApiResult result = ApiResultParser.parse(args);
            if (result.isSuccess()) {
                // showError is used here to show the under-review notice, not an error.
                showError("头像已提交审核");
                if (view != null) {
                    view.onUserInfoUpdated();
                }
            } else {
                // Uses a fixed text when the server message is empty.
                showError(TextUtils.isEmpty(result.getMessage()) ? "上传头像失败" : result.getMessage());
            }
        }
    }
}
