// Stand-in for Umeng one-tap login (com.umeng.umverify) token callback, which no registry serves.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {

    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
