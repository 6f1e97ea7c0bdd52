/*
 * A mutable request body for one rebate application, filled through setters and turned into JSON
 * by Gson under the serialized names; it is not Parcelable.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 一次返利申请的内容：申请的返利、是否合并申请，以及用户填写的区服、角色、联系方式和备注
 */
public class VipInfo {

    /**
     * The JSON key is "id" even though the Java name is rebateId; Gson uses the annotation name in
     * both directions.
     */
    @SerializedName("id")
    private long rebateId;

    // 0 单独申请，1 合并当天的返利一起申请
    @SerializedName("opttype")
    private int optType;

    /**
     * String fields that are never set stay null, and by default Gson leaves null fields out when
     * it serializes.
     */
    @SerializedName("roleid")
    private String roleId;

    @SerializedName("rolename")
    private String roleName;

    @SerializedName("servername")
    private String serverName;

    @SerializedName("contact")
    private String contact;

    @SerializedName("remark")
    private String remark;

    public long getRebateId() {
        return rebateId;
    }

    public void setRebateId(long rebateId) {
        this.rebateId = rebateId;
    }

    public int getOptType() {
        return optType;
    }

    /**
     * Not validated: any int is stored as given, though per the field comment only 0 and 1 have a
     * meaning.
     */
    public void setOptType(int optType) {
        this.optType = optType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
