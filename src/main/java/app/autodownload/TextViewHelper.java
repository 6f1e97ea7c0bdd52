/*
 * Fills game list item text views from AppInfo and hides each view or row whose text comes out
 * empty. Tag and size text come from getTagText and getSizeText, and join skips empty parts so
 * separators appear only between real values. bindInfo puts both on one line, while setTagAndSize
 * shows them in separate views.
 */
package app.autodownload;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.entity.AppInfo;

import java.text.DecimalFormat;

/**
 * 游戏条目里常用文字的显示：内容为空时隐藏对应的控件
 */
public class TextViewHelper {

    /**
     * 显示文字，为空时隐藏
     */
    public static void bindText(TextView textView, String text) {
        textView.setText(text);
        // The text is set even when empty, so a hidden view does not keep text from an earlier
        // bind.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * 游戏名后的后缀标
     */
    public static void setSuffixTag(TextView textView, String tag) {
        bindText(textView, tag);
    }

    /**
     * 折扣，如 "0.1折"；不打折（不在 0 到 10 之间）时隐藏
     */
    public static void setDiscount(TextView textView, float discount) {
        // Both bounds are exclusive, so 0 and 10 hide the view. For example, 8f shows "8折" because
        // #.## drops trailing zeros, and 3.5f shows "3.5折".
        if (discount > 0 && discount < 10) {
            textView.setText(new DecimalFormat("#.##").format(discount) + "折");
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 评分，没有评分时隐藏整行
     */
    public static void bindScore(View layout, TextView scoreView, AppInfo appInfo) {
        // A null score info is treated like an empty score and hides the row.
        String score = appInfo.getScoreInfo() == null ? null : appInfo.getScoreInfo().getScore();
        if (TextUtils.isEmpty(score)) {
            layout.setVisibility(View.GONE);
        } else {
            scoreView.setText(score);
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 游戏标签（分类与特色分类），没有时隐藏整行
     */
    public static void bindGameTags(View layout, TextView tagsView, AppInfo appInfo) {
        String tags = getTagText(appInfo);
        tagsView.setText(tags);
        layout.setVisibility(TextUtils.isEmpty(tags) ? View.GONE : View.VISIBLE);
    }

    /**
     * 标签与包大小分别显示，各自为空时隐藏
     */
    public static void setTagAndSize(TextView tagView, TextView sizeView, AppInfo appInfo) {
        bindText(tagView, getTagText(appInfo));
        bindText(sizeView, getSizeText(appInfo));
    }

    /**
     * 一行信息：标签和包大小，都没有时隐藏整行
     */
    public static void bindInfo(View layout, TextView infoView, AppInfo appInfo) {
        // Two spaces separate tags from size; if only one is present it shows without a separator,
        // for example "RPG  1.2 MB" or just "1.2 MB".
        String info = join("  ", getTagText(appInfo), getSizeText(appInfo));
        infoView.setText(info);
        layout.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
    }

    /**
     * 上架时间（服务端给出的显示文字），没有时隐藏整行
     */
    public static void bindDate(View layout, TextView dateView, AppInfo appInfo) {
        String date = appInfo.getOpenTimeStr();
        dateView.setText(date);
        layout.setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);
    }

    private static String getTagText(AppInfo appInfo) {
        // A class name "RPG" and trait name "Idle" give "RPG | Idle"; a missing trait name gives
        // just "RPG".
        return join(" | ", appInfo.getClassName(), appInfo.getTraitClassName());
    }

    private static String getSizeText(AppInfo appInfo) {
        // A zero or negative size returns an empty string so the size view hides. Otherwise the
        // system formatter turns the byte count into readable text such as "1.2 MB".
        if (appInfo.getSize() <= 0) {
            return "";
        }
        return Formatter.formatFileSize(BaseApplication.getAppContext(), appInfo.getSize());
    }

    /**
     * Null and empty parts are skipped, and the separator is added only when the builder already
     * holds something, so it never leads or trails. With no non-empty parts the result is "".
     */
    private static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
