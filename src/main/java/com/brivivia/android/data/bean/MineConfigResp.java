package com.brivivia.android.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * “我的”页配置
 */
public class MineConfigResp {

    //倒计时（秒）
    @SerializedName("countdowntime")
    private long countdownTime;

    //福利币开关，1：显示
    @SerializedName("welfarecoinswitch")
    private int welfareCoinSwitch;

    //福利币说明
    @SerializedName("welfarecoindesc")
    private String welfareCoinDesc;

    //VIP提示（HTML）
    @SerializedName("viptip")
    private String vipTip;

    //设置页链接
    @SerializedName("setting")
    private Setting setting;

    public long getCountdownTime() {
        return countdownTime;
    }

    public int getWelfareCoinSwitch() {
        return welfareCoinSwitch;
    }

    public String getWelfareCoinDesc() {
        return welfareCoinDesc;
    }

    public String getVipTip() {
        return vipTip;
    }

    public Setting getSetting() {
        return setting;
    }

    /**
     * 设置页用到的链接
     */
    public static class Setting {

        //使用指南
        @SerializedName("guideurl")
        private String guideUrl;

        //免责声明
        @SerializedName("statementurl")
        private String statementUrl;

        //平台介绍
        @SerializedName("introurl")
        private String introUrl;

        //平台规则
        @SerializedName("platruleurl")
        private String platRuleUrl;

        public String getGuideUrl() {
            return guideUrl;
        }

        public String getStatementUrl() {
            return statementUrl;
        }

        public String getIntroUrl() {
            return introUrl;
        }

        public String getPlatRuleUrl() {
            return platRuleUrl;
        }
    }
}
