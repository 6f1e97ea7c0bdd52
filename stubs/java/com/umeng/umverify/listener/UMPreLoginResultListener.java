// Stand-in for Umeng one-tap login (com.umeng.umverify) pre-login callback, which no registry serves.
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {

    void onTokenSuccess(String result);

    void onTokenFailed(String msg, String code);
}
