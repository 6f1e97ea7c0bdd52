package app.model;

/**
 * 分享方式：id 即分享类型（1 微信好友、2 微信朋友圈、3 新浪微博、4 QQ 好友、5 QQ 空间、6 复制链接），name 为显示文字
 */
public class ShareOption {

    private final int id;
    private final String name;

    public ShareOption(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
