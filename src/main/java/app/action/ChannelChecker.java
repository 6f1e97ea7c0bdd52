/*
 * Answers build-channel questions for the rest of the app. Each named check compares its own
 * lowercase name with the fixed string "ZHONGZHONG" lowered. So isZhongzhong, and through it
 * isMainChannel, return true, while every other name check and isSpecialChannel return false. The
 * remaining flags are hard-coded false. isVariantPackage is the only check that reads runtime
 * state, the application package name.
 */
package app.action;

import android.text.TextUtils;

import com.brivivia.android.ThisApplication;

import java.util.Locale;

public class ChannelChecker {
    public static boolean isBtgo() {
        // Locale.ROOT keeps the lowering independent of the device language, so locale-specific
        // case rules cannot change the comparison.
        return "btgo".equals("ZHONGZHONG".toLowerCase(Locale.ROOT));
    }

    public static boolean isZhongzhong() {
        return "zhongzhong".equals("ZHONGZHONG".toLowerCase(Locale.ROOT));
    }

    public static boolean isLingdianYizhe() {
        return "lingdianyizhe".equals("ZHONGZHONG".toLowerCase(Locale.ROOT));
    }

    public static boolean isDuoyu() {
        return "duoyu".equals("ZHONGZHONG".toLowerCase(Locale.ROOT));
    }

    public static boolean isLingdian() {
        return "lingdian".equals("ZHONGZHONG".toLowerCase(Locale.ROOT));
    }

    public static boolean isYinghe() {
        return "yinghe".equals("ZHONGZHONG".toLowerCase(Locale.ROOT));
    }

    public static boolean isQuwan() {
        // Two channel names are accepted here; both are compared with the same fixed string, so
        // the result is false.
        return "quwan".equals("ZHONGZHONG".toLowerCase(Locale.ROOT)) || "quwan15".equals("ZHONGZHONG".toLowerCase(Locale.ROOT));
    }

    public static boolean isYouyo() {
        return "youyo".equals("ZHONGZHONG".toLowerCase(Locale.ROOT));
    }

    public static boolean isZhongwan() {
        return "zhongwan".equals("ZHONGZHONG".toLowerCase(Locale.ROOT));
    }

    public static boolean isYiqiwan() {
        return "yiqiwan".equals("ZHONGZHONG".toLowerCase(Locale.ROOT));
    }

    public static boolean isLegacyChannel() {
        return false;
    }

    public static boolean isVariantPackage() {
        // Returns false instead of failing when the application instance is null or its package
        // name is empty.
        if (ThisApplication.getInstance() == null) return false;
        if (TextUtils.isEmpty(ThisApplication.getInstance().getPackageName())) return false;
        // This is a substring match: a package name containing ".variant" anywhere counts, not
        // only as a suffix.
        return ThisApplication.getInstance().getPackageName().contains(".variant");
    }

    public static boolean isSuqu() {
        return "suqu".equals("ZHONGZHONG".toLowerCase(Locale.ROOT));
    }

    public static boolean isMainChannel() {
        // True in this build because isZhongzhong is true; the other three alternatives are false.
        return isZhongzhong() || isDuoyu() || isZhongwan() || isLingdian();
    }

    public static boolean isSpecialChannel() {
        // All five alternatives compare against the fixed string and are false, so this always
        // returns false.
        return isQuwan() || isYinghe() || isYiqiwan() || isSuqu() || isLingdianYizhe();
    }

    public static boolean isMailiang() {
        return "mailiang".equals("ZHONGZHONG".toLowerCase(Locale.ROOT));
    }

    /**
     * Review, compliance, banner, human-service and streamer builds are separate channels; this
     * build's fixed channel is none of them, so these answer false like isLegacyChannel.
     */
    public static boolean isStrictReviewChannel() {
        return false;
    }

    public static boolean isPrivacyReviewChannel() {
        return false;
    }

    public static boolean isComplianceChannel() {
        return false;
    }

    public static boolean isBannerChannel() {
        return false;
    }

    public static boolean isExtraBannerChannel() {
        return false;
    }

    public static boolean isHumanServiceChannel() {
        return false;
    }

    public static boolean isSdkChannel() {
        return false;
    }

    public static boolean isStreamerMode() {
        return false;
    }
}
