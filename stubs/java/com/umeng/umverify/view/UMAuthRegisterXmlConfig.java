// Stand-in for Umeng one-tap login (com.umeng.umverify) custom layout of the auth page, which no registry serves: the page is never shown, so the layout is not kept.
package com.umeng.umverify.view;

public class UMAuthRegisterXmlConfig {

    public static class Builder {

        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return new UMAuthRegisterXmlConfig();
        }
    }
}
