/*
 * Bank settlement account entity with no fields. It writes nothing to a Parcel and reads nothing
 * back, so a round trip through CREATOR always yields a fresh, empty instance.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行结算账号
 */
public class BankAccountInfo implements Parcelable {

    public BankAccountInfo() {
    }

    /**
     * Consumes no bytes from the Parcel. It must keep matching writeToParcel if either side ever
     * starts writing data.
     */
    protected BankAccountInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<BankAccountInfo> CREATOR = new Creator<BankAccountInfo>() {
        @Override
        public BankAccountInfo createFromParcel(Parcel source) {
            return new BankAccountInfo(source);
        }

        @Override
        public BankAccountInfo[] newArray(int size) {
            return new BankAccountInfo[size];
        }
    };
}
