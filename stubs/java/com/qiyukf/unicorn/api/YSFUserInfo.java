// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn) user info, which no registry serves.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;
    // JSON array of {key, value, index, label} rows
    public String data;
}
