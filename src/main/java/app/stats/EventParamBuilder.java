/*
 * Collects analytics fields into one JSONObject under fixed snake_case keys. Most methods put a
 * caller value directly, but a few compute it: the running environment from the emulator check,
 * the user state from the session, and the business type, platform and classify arrays from fixed
 * labels or string arrays. Each put replaces an earlier value under the same key, and getParams
 * hands out the live object, so the order of calls decides the final content.
 */
package app.stats;

import com.brivivia.sdk.common.user.UserInfo;

import core.AppContextHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.UserSession;

public class EventParamBuilder {

    /**
     * Shared by every add method and returned by getParams as the same object, so holders see
     * later changes.
     */
    public final JSONObject params = new JSONObject();

    public void addRunningEnvironment() throws JSONException {
        // One of two fixed labels is stored, chosen only by AppContextHolder.isEmulator().
        boolean isEmulator = AppContextHolder.isEmulator();
        if (isEmulator) {
            params.put("running_environment", "模拟器");
        } else {
            params.put("running_environment", "移动端");
        }
    }

    public void addSubjectClassify(String[] subjectClassify) throws JSONException {
        // Elements are appended in array order, and an empty array stores an empty JSON array. A
        // null array throws NullPointerException in the loop, so callers must check for null
        // first, as SubAccountEvent does.
        JSONArray jsonArray = new JSONArray();
        for (String s : subjectClassify) {
            jsonArray.put(s);
        }
        params.put("subject_classify", jsonArray);
    }

    public void addUserState() throws JSONException {
        // There are three outcomes: no session user gives one label, getIsNewUser() equal to 1
        // gives a second, and any other value, such as 0 or 2, gives a third.
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo == null) {
            params.put("user_state", "未登录");
        } else {
            if (userInfo.getIsNewUser() == 1) {
                params.put("user_state", "新用户");
            } else {
                params.put("user_state", "老用户");
            }
        }
    }

    public void addBusinessType() throws JSONException {
        // Always stores a one-element array holding a fixed label, so repeated calls store the
        // same value.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("基础数据");
        params.put("business_type", jsonArray);
    }

    public void addGameplayClassify(String[] gameplayClassify) throws JSONException {
        // Same array handling as addSubjectClassify: order is kept, an empty array gives an empty
        // JSON array, and null throws.
        JSONArray jsonArray = new JSONArray();
        for (String s : gameplayClassify) {
            jsonArray.put(s);
        }
        params.put("gameplay_classify", jsonArray);
    }

    public void addIndex(int index) throws JSONException {
        params.put("index", index);
    }


    public void addAutoDownload(boolean isAuto) throws JSONException {
        // Stored as a JSON boolean, not a string, unlike the label-valued fields.
        params.put("is_auto_download", isAuto);
    }

    public void addSuccess(boolean isSuccess) throws JSONException {
        params.put("is_success", isSuccess);
    }

    public void addMaterialInfo(JSONObject materialInfo) throws JSONException {
        params.put("material_info", materialInfo);
    }

    /**
     * A null string removes the key instead of storing a JSON null. The same holds for every
     * object-valued add here.
     */
    public void addName(String name) throws JSONException {
        params.put("name", name);
    }

    public void addOperation(String operation) throws JSONException {
        params.put("operation", operation);
    }

    public void addPageName(String pageName) throws JSONException {
        params.put("page_name", pageName);
    }

    public void addPageSource(String pageSource) throws JSONException {
        params.put("page_source", pageSource);
    }

    public void addPageSourcePath(String pageSourcePath) throws JSONException {
        params.put("page_source_path", pageSourcePath);
    }

    public void addPlatform() throws JSONException {
        // The platform is a fixed label, not read from the device.
        params.put("platform", "安卓");
    }

    public void addSaveMoneyCardInfo(JSONObject saveMoneyCardInfo) throws JSONException {
        params.put("save_money_card_info", saveMoneyCardInfo);
    }

    public void addSdkVersion(String sdkVersion) throws JSONException {
        params.put("sdk_version", sdkVersion);
    }

    public void addSdkVersionCode(String sdkVersionCode) throws JSONException {
        params.put("sdk_version_code", sdkVersionCode);
    }

    public void addSignInAward(String signInAward) throws JSONException {
        params.put("sign_in_award", signInAward);
    }

    public void addSuperSaveMoneyCardInfo(JSONObject superSaveMoneyCardInfo) throws JSONException {
        params.put("super_save_money_card_info", superSaveMoneyCardInfo);
    }

    public void addUserChannelId(String userChannelId) throws JSONException {
        // The key user_channelid differs from channelid used by addChannelId, so both can be
        // present at once.
        params.put("user_channelid", userChannelId);
    }

    public void addViewName(String viewName) throws JSONException {
        params.put("view_name", viewName);
    }

    public void addViewTag(String viewTag) throws JSONException {
        params.put("view_tag", viewTag);
    }

    public void addVipInfo(JSONObject vipInfo) throws JSONException {
        params.put("vip_info", vipInfo);
    }

    public JSONObject getParams() {
        return params;
    }

    public void addActObj(JSONObject actObj) throws JSONException {
        // Stored under actobj, without the underscore the other multi-word keys use.
        params.put("actobj", actObj);
    }

    public void addActivityId(String activityId) throws JSONException {
        params.put("activity_id", activityId);
    }

    public void addAltId(String altId) throws JSONException {
        params.put("alt_id", altId);
    }

    public void addAltName(String altName) throws JSONException {
        params.put("alt_name", altName);
    }

    public void addAppId(String appId) throws JSONException {
        // Stored as appid with no underscore. BaseEvent passes the app id already turned into a
        // string.
        params.put("appid", appId);
    }

    public void addAppInfo(JSONObject appInfo) throws JSONException {
        params.put("app_info", appInfo);
    }

    public void addAppName(String appName) throws JSONException {
        params.put("app_name", appName);
    }

    public void addAppType(String appType) throws JSONException {
        params.put("app_type", appType);
    }

    public void addAppVersionCode(String appVersionCode) throws JSONException {
        params.put("app_version_code", appVersionCode);
    }

    public void addCardViewName(String cardViewName) throws JSONException {
        params.put("card_view_name", cardViewName);
    }

    public void addChannelId(String channelId) throws JSONException {
        params.put("channelid", channelId);
    }

    public void addClassifyName(String classifyName) throws JSONException {
        params.put("classify_name", classifyName);
    }

    public void addCoupon(JSONObject coupon) throws JSONException {
        params.put("coupon", coupon);
    }

    public void addDataId(String dataId) throws JSONException {
        params.put("data_id", dataId);
    }

    public void addDuration(long duration) throws JSONException {
        // The duration is stored as a long with no unit conversion.
        params.put("duration", duration);
    }

    public void addEntrance(String entrance) throws JSONException {
        params.put("entrance", entrance);
    }

    public void addErrMsg(String errMsg) throws JSONException {
        // err_msg holds the given text as-is. Null removes the key rather than recording an empty
        // error.
        params.put("err_msg", errMsg);
    }

    public void addEventClassify(String eventClassify) throws JSONException {
        params.put("event_classify", eventClassify);
    }

    public void addExtDataNumber(Number extDataNumber) throws JSONException {
        // A NaN or infinite Number makes put throw JSONException; other numbers are stored as
        // given.
        params.put("ext_data_number", extDataNumber);
    }

    public void addExtDataString(String extDataString) throws JSONException {
        params.put("ext_data_string", extDataString);
    }

    public void addFloatViewInfo(JSONObject floatViewInfo) throws JSONException {
        params.put("float_view_info", floatViewInfo);
    }

    public void addFloatViewType(String floatViewType) throws JSONException {
        params.put("float_view_type", floatViewType);
    }

    public void addGift(JSONObject gift) throws JSONException {
        params.put("gift", gift);
    }
}
