// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn) chat-page look, which no registry serves.
package com.qiyukf.unicorn.api;

public class UICustomization {

    public boolean titleCenter;
    public String rightAvatar;
}
