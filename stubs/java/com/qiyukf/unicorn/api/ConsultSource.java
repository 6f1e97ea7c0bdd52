// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn) consult source, which no registry serves.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    // 来源页标题；来源地址和附加信息无处可用，不保留
    public final String title;
    public long groupId;

    public ConsultSource(String uri, String title, String custom) {
        this.title = title;
    }
}
