/*
 * Resolves resource ids by name at runtime via getIdentifier in the app's own package. Each nested
 * class looks up all its ids when first touched, so BaseApplication must have a context by then.
 * Each value is then fixed for the process, and a missing resource gives 0.
 */
package app.device;

import android.content.Context;

import com.brivivia.framework.base.BaseApplication;

/**
 * SDK 页面用到的资源 id，按资源名用 getResources().getIdentifier 查得（资源名与字段名相同），
 * 找不到的资源为 0。
 */
public class SdkResourceIds {

    /**
     * type is a resource type name such as "id", "layout", "color", "drawable" or "string",
     * matching the nested classes below.
     */
    private static int get(String name, String type) {
        Context context = BaseApplication.getAppContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Any of these fields can be 0 when the layout lacks that view, so findViewById with them
     * finds nothing.
     */
    public static class id {
        public static final int titleRightButton = get("titleRightButton", "id");
        public static final int tvErrorMsg = get("tvErrorMsg", "id");
        public static final int llErrorView = get("llErrorView", "id");
        public static final int tv_rebate_intro = get("tv_rebate_intro", "id");
        public static final int view_rebate_tips = get("view_rebate_tips", "id");
        public static final int layout_rebate_tips = get("layout_rebate_tips", "id");
        public static final int tv_login_title = get("tv_login_title", "id");
        public static final int tv_login_cancel = get("tv_login_cancel", "id");
        public static final int tv_login_retry = get("tv_login_retry", "id");
        public static final int layout_phone_input = get("layout_phone_input", "id");
        public static final int iv_clear_phone = get("iv_clear_phone", "id");
        public static final int iv_account_arrow = get("iv_account_arrow", "id");
        public static final int et_phone = get("et_phone", "id");
        public static final int et_sms_code = get("et_sms_code", "id");
        public static final int tv_get_sms_code = get("tv_get_sms_code", "id");
        public static final int tv_register_entry = get("tv_register_entry", "id");
        public static final int btn_switch_login = get("btn_switch_login", "id");
        public static final int btn_login = get("btn_login", "id");
        public static final int cb_agreement = get("cb_agreement", "id");
        public static final int tv_agreement = get("tv_agreement", "id");
        public static final int tv_version = get("tv_version", "id");
        public static final int tv_service_tip = get("tv_service_tip", "id");
    }

    /**
     * A 0 here means the layout does not exist, and inflating it fails.
     */
    public static class layout {
        public static final int rebate_list_header = get("rebate_list_header", "layout");
        public static final int fragment_login_loading = get("fragment_login_loading", "layout");
        public static final int fragment_login_failed = get("fragment_login_failed", "layout");
        public static final int fragment_login_by_phone = get("fragment_login_by_phone", "layout");
    }

    /**
     * Color resource ids, still to be resolved to actual colors.
     */
    public static class color {
        public static final int titleTextColor = get("titleTextColor", "color");
        public static final int highlight_text = get("highlight_text", "color");
        public static final int text_highlight = get("text_highlight", "color");
        public static final int text_disabled = get("text_disabled", "color");
    }

    /**
     * Drawable resource ids.
     */
    public static class drawable {
        public static final int ic_arrow_up = get("ic_arrow_up", "drawable");
        public static final int ic_arrow_down = get("ic_arrow_down", "drawable");
    }

    /**
     * A string resource id.
     */
    public static class string {
        public static final int version_prefix = get("version_prefix", "string");
    }
}
