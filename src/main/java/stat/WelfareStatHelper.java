/*
 * Builds a fresh HashMap for each welfare event and hands it to AnalyticsTracker under a fixed
 * event name. Every public method except track starts from pageMap, which holds page and refer. It
 * then adds module and a button, success or name field, and finally gift or coupon fields and app
 * fields through the put helpers. A helper given a null object adds none of its keys, so those
 * keys are absent rather than null. No state is kept between calls.
 */
package stat;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.GiftInfo;

import java.util.HashMap;

import analytics.AnalyticsTracker;

/**
 * 福利相关页面的统计：参数放进 map，以方法对应的事件名交给 AnalyticsTracker
 */
public class WelfareStatHelper {

    /**
     * 页面统计监听转来的键值
     */
    public static void track(String key, String value) {
        // Carries the pair under the literal keys key and value, with no page or refer entry.
        HashMap<String, String> map = new HashMap<>();
        map.put("key", key);
        map.put("value", value);
        AnalyticsTracker.track("WELFARE_TRACK", map);
    }

    /**
     * 页面上的入口、tab、列表项等点击
     */
    public static void reportClick(String page, String refer, String name) {
        HashMap<String, String> map = pageMap(page, refer);
        // The clicked item goes under name, the same key trackFloat uses for the float.
        map.put("name", name);
        AnalyticsTracker.track("WELFARE_CLICK", map);
    }

    /**
     * 悬浮按钮的点击跳转、点击关闭
     */
    public static void trackFloat(String page, String refer, String floatName, String action) {
        HashMap<String, String> map = pageMap(page, refer);
        map.put("name", floatName);
        // action sits alongside name, so one float produces distinct events for its jump and close
        // taps.
        map.put("action", action);
        AnalyticsTracker.track("WELFARE_FLOAT", map);
    }

    public static void reportBannerClick(String page, String refer, String module, String title, String bannerId, int index) {
        HashMap<String, String> map = pageMap(page, refer);
        map.put("module", module);
        map.put("title", title);
        map.put("bannerid", bannerId);
        // The map holds only strings, so the position goes in as its decimal text; for example, 3
        // becomes "3".
        map.put("index", String.valueOf(index));
        AnalyticsTracker.track("WELFARE_BANNER_CLICK", map);
    }

    public static void reportButtonClick(String page, String refer, String module, String button, GiftInfo gift, String title) {
        HashMap<String, String> map = pageMap(page, refer);
        map.put("module", module);
        map.put("button", button);
        // Gift fields use giftid and gifttitle, so they never clash with the title put next.
        putGift(map, gift);
        map.put("title", title);
        AnalyticsTracker.track("WELFARE_BUTTON_CLICK", map);
    }

    public static void trackGiftClick(String page, String refer, String module, String button, GiftInfo gift, AppInfo app) {
        HashMap<String, String> map = pageMap(page, refer);
        map.put("module", module);
        map.put("button", button);
        putGift(map, gift);
        // Gift and app fields are independent; either object may be null without affecting the
        // other's keys.
        putApp(map, app);
        AnalyticsTracker.track("WELFARE_GIFT_CLICK", map);
    }

    public static void trackGiftReceived(String page, String refer, String module, boolean success, GiftInfo gift, AppInfo app) {
        HashMap<String, String> map = pageMap(page, refer);
        map.put("module", module);
        // String.valueOf turns the flag into the text true or false.
        map.put("success", String.valueOf(success));
        putGift(map, gift);
        putApp(map, app);
        AnalyticsTracker.track("WELFARE_GIFT_RECEIVED", map);
    }

    public static void trackCouponClick(String page, String refer, String module, String button, CouponInfo coupon, AppInfo app) {
        HashMap<String, String> map = pageMap(page, refer);
        map.put("module", module);
        map.put("button", button);
        // Coupon keys are couponid and coupontitle, distinct from the gift keys, so both events
        // can share one reading.
        putCoupon(map, coupon);
        putApp(map, app);
        AnalyticsTracker.track("WELFARE_COUPON_CLICK", map);
    }

    public static void trackCouponReceived(String page, String refer, String module, boolean success, CouponInfo coupon, AppInfo app) {
        HashMap<String, String> map = pageMap(page, refer);
        map.put("module", module);
        map.put("success", String.valueOf(success));
        putCoupon(map, coupon);
        putApp(map, app);
        AnalyticsTracker.track("WELFARE_COUPON_RECEIVED", map);
    }

    /**
     * The shared start map: each call returns a new instance that only its caller extends. Null
     * page or refer values are stored as null, since HashMap accepts them.
     */
    private static HashMap<String, String> pageMap(String page, String refer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("refer", refer);
        return map;
    }

    private static void putGift(HashMap<String, String> map, GiftInfo gift) {
        // A non-null gift puts its id and title as the getters return them, null included.
        if (gift != null) {
            map.put("giftid", gift.getGiftId());
            map.put("gifttitle", gift.getTitle());
        }
    }

    private static void putCoupon(HashMap<String, String> map, CouponInfo coupon) {
        if (coupon != null) {
            // The coupon id goes through String.valueOf, while the gift and app ids are put as
            // returned.
            map.put("couponid", String.valueOf(coupon.getCouponId()));
            map.put("coupontitle", coupon.getTitle());
        }
    }

    /**
     * 领取后的游戏可能为空（券、礼包没带游戏信息）
     */
    private static void putApp(HashMap<String, String> map, AppInfo app) {
        if (app != null) {
            map.put("appid", app.getAppId());
            map.put("appname", app.getAppName());
        }
    }
}
