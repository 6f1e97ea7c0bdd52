/*
 * Updates the user's profile with command 115 through buildSecure, sending only the fields that
 * carry a value. The four single-field methods call updateUserInfo with -1 for sex and empty
 * strings for the rest, so only their own field is sent. On success, updateUserInfo also copies
 * the new sex, area or birth into the cached UserSession user info. It then posts the action key
 * as success; a failure posts the message under the same key.
 */
package api;

import android.text.TextUtils;

import com.brivivia.sdk.common.user.UserInfo;

import task.AsyncLoader;
import http.ApiResponse;
import request.BusSender;
import request.RequestBuilder;
import account.UserSession;

public class UserInfoApi {
    public static ApiResponse buildUpdateUserInfoRequest(int sex, String nickname, String province, String city, String birth) {
        RequestBuilder requestBuilder = new RequestBuilder(115);
        // -1 means sex is not sent; any other value, including 0, is sent.
        if (sex != -1) {
            requestBuilder.add("sex", sex);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the field out of the
        // request.
        if (!TextUtils.isEmpty(nickname)) {
            requestBuilder.add("nickname", nickname);
        }
        if (!TextUtils.isEmpty(province)) {
            requestBuilder.add("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            requestBuilder.add("city", city);
        }
        if (!TextUtils.isEmpty(birth)) {
            requestBuilder.add("birth", birth);
        }
        return requestBuilder.buildSecure();
    }

    public static ApiResponse getUpdateUserInfoRequest(final int sex, final String nickname, final String province, final String city, final String birth) {
        return buildUpdateUserInfoRequest(sex, nickname, province, city, birth);
    }

    public static void updateUserInfo(final String action, final int sex, final String nickname, final String province, final String city, final String birth) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = getUpdateUserInfoRequest(sex, nickname, province, city, birth);
                if (response.isSuccess()) {
                    UserInfo userInfo = UserSession.getUserInfo();
                    // If no user is cached, the server update still counts as success and the
                    // event is posted.
                    if (userInfo != null) {
                        // There is no branch for BUS_UPDATE_NICKNAME, so the cached nickname is
                        // left as it was.
                        if ("BUS_UPDATE_SEX".equals(action)) {
                            userInfo.setSex(sex);
                        }
                        if ("BUS_UPDATE_AREA".equals(action)) {
                            userInfo.setProvince(province);
                            userInfo.setCity(city);
                        }
                        if ("BUS_UPDATE_BIRTH".equals(action)) {
                            userInfo.setBirthdate(birth);
                        }
                    }
                    BusSender.postSuccess(action);
                } else {
                    BusSender.postError(action, response.getMessage());
                }
            }
        });

    }

    public static void updateNickname(String nickname) {
        // For example, updateNickname("abc") sends only nickname=abc, since sex is -1 and the
        // other strings are empty.
        updateUserInfo("BUS_UPDATE_NICKNAME", -1, nickname, "", "", "");
    }

    public static void updateSex(int sex) {
        updateUserInfo("BUS_UPDATE_SEX", sex, "", "", "", "");
    }

    public static void updateArea(String province, String city) {
        // Sends province and city together; an empty one of the two is left out of the request.
        updateUserInfo("BUS_UPDATE_AREA", -1, "", province, city, "");
    }

    public static void updateBirth(String birth) {
        updateUserInfo("BUS_UPDATE_BIRTH", -1, "", "", "", birth);
    }
}
