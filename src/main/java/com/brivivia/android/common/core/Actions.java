/*
 * Constants used as in-app broadcast actions, each being the shared prefix followed by its name. A
 * sender and its receivers must use the same constant for delivery to match.
 */
package com.brivivia.android.common.core;

/**
 * 应用内广播 action
 */
public class Actions {

    /**
     * These are compile-time constants, so Java inlines them into the classes that use them.
     * Changing the prefix therefore needs those classes recompiled too.
     */
    private static final String PREFIX = "com.brivivia.android.action.";

    // 我的页面数据
    public static final String GET_MINE_INFO = PREFIX + "GET_MINE_INFO";
    /**
     * The app-wide config should be reloaded.
     */
    public static final String REFRESH_APP_GLOBAL_CONFIG = PREFIX + "REFRESH_APP_GLOBAL_CONFIG";

    // 应用安装、卸载、更新与下载
    public static final String APP_INSTALL = PREFIX + "APP_INSTALL";
    public static final String APP_REMOVE = PREFIX + "APP_REMOVE";
    public static final String APP_REPLACE = PREFIX + "APP_REPLACE";
    public static final String INSTALL_STATE_CHANGED = PREFIX + "INSTALL_STATE_CHANGED";
    public static final String DOWNLOAD_STATE_CHANGED = PREFIX + "DOWNLOAD_STATE_CHANGED";
    /**
     * The download service has been bound.
     */
    public static final String DOWNLOAD_SERVICE_BIND = PREFIX + "DOWNLOAD_SERVICE_BIND";

    // 评论、问答
    public static final String SEND_COMMENT_SUCCESS = PREFIX + "SEND_COMMENT_SUCCESS";
    public static final String DELETE_COMMENT_SUCCESS = PREFIX + "DELETE_COMMENT_SUCCESS";
    public static final String PRAISE_COMMENT_SUCCESS = PREFIX + "PRAISE_COMMENT_SUCCESS";
    public static final String SUBMIT_QA_SUCCESS = PREFIX + "SUBMIT_QA_SUCCESS";
    /**
     * The list of praised game videos should be refreshed.
     */
    public static final String REFRESH_PRAISED_GAME_VIDEO = PREFIX + "REFRESH_PRAISED_GAME_VIDEO";

    // 福利
    public static final String GET_COUPON_SUCCESS = PREFIX + "GET_COUPON_SUCCESS";
    public static final String BUY_TREASURE_CODE_SUCCESS = PREFIX + "BUY_TREASURE_CODE_SUCCESS";
    /**
     * Asks the home game hub to show a class.
     */
    public static final String HOME_GAME_HUB_SHOW_CLASS = PREFIX + "HOME_GAME_HUB_SHOW_CLASS";

    // 交易
    public static final String BUY_ROLE_SUCCESS = PREFIX + "BUY_ROLE_SUCCESS";
    public static final String MODIFY_ROLE_NAME_SUCCESS_AFTER_BUY = PREFIX + "MODIFY_ROLE_NAME_SUCCESS_AFTER_BUY";
    /**
     * A game role has been chosen in the selection flow.
     */
    public static final String SELECT_GAME_ROLE_DONE = PREFIX + "SELECT_GAME_ROLE_DONE";
    public static final String SEARCH_SALE_APP_SUCCESS = PREFIX + "SEARCH_SALE_APP_SUCCESS";
    public static final String MARKET_SEARCH_THIS_APP = PREFIX + "MARKET_SEARCH_THIS_APP";
    /**
     * A recycle or redemption of an alt account has succeeded.
     */
    public static final String RECYCLE_OR_REDEMPTION_ALT_SUCCESS = PREFIX + "RECYCLE_OR_REDEMPTION_ALT_SUCCESS";
}
