/*
 * Fetches one app's details by sending command 10701 with the app id through RequestBuilder and
 * returning the ApiResponse parsed as AppInfo. fetchAppDetail copies the response's success flag,
 * message and data into an AppDetailResult. It returns only after build() has produced the
 * response, so it runs on the calling thread.
 */
package api;

import com.brivivia.sdk.common.entity.AppInfo;

import http.ApiResponse;
import request.RequestBuilder;

/**
 * APP详情接口
 */
public class AppDetailApi {

    /**
     * APP详情结果
     */
    public static class AppDetailResult {
        /**
         * 是否成功
         */
        public boolean success = false;

        /**
         * 结果信息
         */
        public String message = "";

        /**
         * app信息
         */
        public AppInfo appInfo;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public AppInfo getAppInfo() {
            return appInfo;
        }

        public void setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
        }
    }

    public static AppDetailResult fetchAppDetail(String appId) {
        RequestBuilder requestBuilder = new RequestBuilder(10701, AppInfo.class);
        // String concatenation turns a null appId into the text "null" rather than throwing.
        requestBuilder.add("id", "" + appId);
        ApiResponse response = requestBuilder.build();
        // 构造返回数据
        AppDetailResult appDetailResult = new AppDetailResult();
        appDetailResult.setSuccess(response.isSuccess());
        appDetailResult.setMessage(response.getMessage());
        // The cast relies on AppInfo.class having been given to the RequestBuilder as the result
        // type.
        appDetailResult.setAppInfo((AppInfo) response.getData());
        return appDetailResult;
    }
}
