/*
 * Personal page settings as Gson reads them from JSON: a countdown, the welfare coin switch and
 * its text, a VIP tip, the settings-page links, and four lists of function entries. The class has
 * getters only, so every value comes from parsing.
 */
package com.brivivia.android.data.bean;

import com.brivivia.android.common.entity.PersonalMouleInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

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

    //功能模块1（大图标和小图标两行）
    @SerializedName("modulelist")
    private List<PersonalMouleInfo> moduleList;

    //功能模块2~4（列表）
    @SerializedName("module2list")
    private List<PersonalMouleInfo> module2List;

    /**
     * Modules 3 and 4 use the same PersonalMouleInfo entries as modules 1 and 2, each under its
     * own JSON key.
     */
    @SerializedName("module3list")
    private List<PersonalMouleInfo> module3List;

    @SerializedName("module4list")
    private List<PersonalMouleInfo> module4List;

    public List<PersonalMouleInfo> getModuleList() {
        return moduleList;
    }

    public List<PersonalMouleInfo> getModule2List() {
        return module2List;
    }

    public List<PersonalMouleInfo> getModule3List() {
        return module3List;
    }

    public List<PersonalMouleInfo> getModule4List() {
        return module4List;
    }

    public long getCountdownTime() {
        return countdownTime;
    }

    /**
     * Returns the raw int. A missing key gives 0, which is not the display value 1.
     */
    public int getWelfareCoinSwitch() {
        return welfareCoinSwitch;
    }

    public String getWelfareCoinDesc() {
        return welfareCoinDesc;
    }

    public String getVipTip() {
        return vipTip;
    }

    /**
     * Null when the setting object is absent from the response.
     */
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

        /**
         * Each link is a plain string, and a missing key leaves it null.
         */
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
