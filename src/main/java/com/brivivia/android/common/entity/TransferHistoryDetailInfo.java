/*
 * Full record of one game-transfer request, parsed by Gson and read-only. It covers the source
 * game, alt account, server and role, and the destination game, account, server, role id and role
 * name. It also holds the chosen plan's title, a status text, a remark and a time.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 一条转游申请的详情：转出与转入的游戏、区服、角色，方案和处理结果
 */
public class TransferHistoryDetailInfo {

    @SerializedName("id")
    private String id;

    /**
     * Fields with the out prefix describe the side being transferred from; the unprefixed app,
     * server and role fields describe the destination.
     */
    @SerializedName("outappname")
    private String outAppName;

    @SerializedName("outaltname")
    private String outAltName;

    @SerializedName("outservername")
    private String outServerName;

    @SerializedName("outrolename")
    private String outRoleName;

    @SerializedName("appname")
    private String appName;

    /**
     * Destination account; the source side is identified by outAltName instead.
     */
    @SerializedName("account")
    private String account;

    @SerializedName("servername")
    private String serverName;

    /**
     * Only the destination role has an id here; the source role carries just its name.
     */
    @SerializedName("roleid")
    private String roleId;

    @SerializedName("rolename")
    private String roleName;

    /**
     * Title of the chosen plan, kept as text rather than as a plan id.
     */
    @SerializedName("plantitle")
    private String planTitle;

    @SerializedName("statustext")
    private String statusText;

    // 处理说明
    @SerializedName("remark")
    private String remark;

    /**
     * Same JSON key and type as the time in the history list item, whose note gives it in seconds;
     * reads 0 if absent.
     */
    @SerializedName("time")
    private long time;

    public String getId() {
        return id;
    }

    public String getOutAppName() {
        return outAppName;
    }

    public String getOutAltName() {
        return outAltName;
    }

    public String getOutServerName() {
        return outServerName;
    }

    public String getOutRoleName() {
        return outRoleName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAccount() {
        return account;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getRemark() {
        return remark;
    }

    public long getTime() {
        return time;
    }
}
