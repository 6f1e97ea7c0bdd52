/*
 * Loads the native library when the class initialises, then fetches key material and the query URL
 * through its getContent method. Each lookup name is the current AppConfig.environment followed by
 * a fixed suffix. When signType is "2" the SM2 names are used; any other value uses the RSA names.
 */
package com.torvovio.utils;

import config.AppConfig;

import logging.Logger;

public class NativeUtils {
    public static final int MODE = 0;
    public static native String getContent(String channel);

    static{
        // Runs once when the class loads, before any getContent call. If the library is missing,
        // class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("pay-sdk-lib");
    }

    public static String getPrivateKey(){
        Logger.info("当前环境:%s",AppConfig.environment);
        String rsaKey="";
        if ("2".equals(AppConfig.signType)){//是否使用SM2
            rsaKey = NativeUtils.getContent(AppConfig.environment+"_SDK_SM2_PRI_KEY");
        }else {
            rsaKey = NativeUtils.getContent(AppConfig.environment + "_SDK_RSA_PRI_KEY");
        }
        return rsaKey;
    }
    public static String getPublicKey(){
        Logger.info("当前环境:%s",AppConfig.environment);
        String rsaKey="";
        if ("2".equals(AppConfig.signType)){//是否使用SM2
            rsaKey = NativeUtils.getContent(AppConfig.environment+"_GATE_WAY_SM2_PUB_KEY");
        }else {
            rsaKey = NativeUtils.getContent(AppConfig.environment+"_GATE_WAY_RSA_PUB_KEY");
            Logger.info("当前网关公钥:%s", rsaKey);
        }
        return rsaKey;
    }
    public static String getQueryUrl(){
        Logger.info("当前环境:%s",AppConfig.environment);
        // Uses the same environment prefix but has no signType switch.
        return NativeUtils.getContent(AppConfig.environment+"_SERVER_QUERY_URL");
    }
}
