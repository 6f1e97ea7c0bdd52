// Stand-in for Umeng one-tap login (com.umeng.umverify) token result, which no registry serves: the JSON the helper answers, read with Gson.
package com.umeng.umverify.model;

public class UMTokenRet {

    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
