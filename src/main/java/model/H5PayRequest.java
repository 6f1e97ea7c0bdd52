/*
 * Write-only Gson envelope for a message to the cloud game side: setters fill code, msg,
 * messagetype and a payload of type T stored under "data".
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * 发给云游戏端的消息：状态码、提示、消息类型和内容
 */
public class H5PayRequest<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("messagetype")
    private int messageType;

    /**
     * Generic payload whose JSON shape depends on the type T chosen by the sender.
     */
    @SerializedName("data")
    private T data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setData(T data) {
        this.data = data;
    }
}
