// Stand-in for NetEase Qiyu customer service (com.qiyukf.nimlib) request callback, which no registry serves.
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
