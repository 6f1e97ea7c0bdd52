/*
 * Serializable value object for an anti-addiction redirect, filled through setters. Its int fields
 * stay 0 and message stays null until they are set.
 */
package model;

import java.io.Serializable;

/**
 * 防沉迷管控跳转信息：来源（1 支付）、管控类型（1、2、3）和服务端提示
 */
public class FcmRedirectInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps already-serialized instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int source;
    private int controlType;
    private String message;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
