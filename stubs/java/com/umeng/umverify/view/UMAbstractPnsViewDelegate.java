// Stand-in for Umeng one-tap login (com.umeng.umverify) custom-view hook of the auth page, which no registry serves.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
