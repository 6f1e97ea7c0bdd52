/*
 * String constants naming in-app actions; each is the shared prefix plus its own name.
 */
package com.brivivia.sdk.common.core;

/**
 * 应用内广播 action：登录、用户信息等
 */
public class SDKActions {

    /**
     * Every action is built from this prefix, e.g. LOGIN_SUCCESS is
     * "com.brivivia.android.action.LOGIN_SUCCESS", so senders and receivers match only when both
     * use these constants.
     */
    private static final String PREFIX = "com.brivivia.android.action.";

    public static final String LOGIN_SUCCESS = PREFIX + "LOGIN_SUCCESS";
    public static final String LOGIN_FAIL = PREFIX + "LOGIN_FAIL";
    public static final String LOGOUT_SUCCESS = PREFIX + "LOGOUT_SUCCESS";
    public static final String USER_INFO_CHANGED = PREFIX + "USER_INFO_CHANGED";
    public static final String BIND_PHONE_SUCCESS = PREFIX + "BIND_PHONE_SUCCESS";
    public static final String GET_MINE_INFO = PREFIX + "GET_MINE_INFO";
    public static final String GET_GIFTBAG_SUCCESS = PREFIX + "GET_GIFTBAG_SUCCESS";
    public static final String OPEN_GAME_ACTIVITY = PREFIX + "OPEN_GAME_ACTIVITY";
    public static final String AFFAIRS_NOTIFY_STATE_CHANGE = PREFIX + "AFFAIRS_NOTIFY_STATE_CHANGE";
}
