// Stand-in for Umeng one-tap login (com.umeng.umverify) auth-page click callback, which no registry serves.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
