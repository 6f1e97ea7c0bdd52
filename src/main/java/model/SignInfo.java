/*
 * Gson model of the sign-in center: page-level fields plus a calendar, with headerItems as the
 * column headings and signItems as the cells, each cell a DayItem.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 签到中心数据：头图、规则、今日状态、签到日历和滚动提示
 */
public class SignInfo {

    @SerializedName("bannerurl")
    private String bannerUrl;

    // 签到规则链接
    @SerializedName("rulelink")
    private String ruleLink;

    // 签到结果页的提示文案
    @SerializedName("ruleurl")
    private String ruleUrl;

    // HTML
    @SerializedName("tiphtml")
    private String tipHtml;

    // 1 今日已签到
    @SerializedName("status")
    private int status;

    // 日历表头，如 日 一 二 … 六
    @SerializedName("headeritems")
    private List<String> headerItems;

    /**
     * Calendar cells in order. Placeholder cells with an empty day pad the grid, so a list index
     * is not a day of the month.
     */
    @SerializedName("signitems")
    private List<DayItem> signItems;

    // 滚动提示
    @SerializedName("tips")
    private List<String> tips;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getRuleLink() {
        return ruleLink;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public String getTipHtml() {
        return tipHtml;
    }

    /**
     * Compared with 1 for signed in today; a missing key gives 0.
     */
    public int getStatus() {
        return status;
    }

    public List<String> getHeaderItems() {
        return headerItems;
    }

    public List<DayItem> getSignItems() {
        return signItems;
    }

    public List<String> getTips() {
        return tips;
    }

    /**
     * 签到日历的一天
     */
    public static class DayItem {

        // 日期，空串为占位格
        @SerializedName("day")
        private String day;

        // 1 已签到
        @SerializedName("status")
        private int status;

        /**
         * A missing key deserializes as false, so a cell is marked as today only when the server
         * says so.
         */
        @SerializedName("today")
        private boolean today;

        public String getDay() {
            return day;
        }

        public int getStatus() {
            return status;
        }

        public boolean isToday() {
            return today;
        }
    }
}
