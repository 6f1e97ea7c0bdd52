/*
 * Declares native methods implemented in the xenv library, which the static block loads once when
 * the class is initialised.
 */
package com.baidu.xenv.jni;

import status.StatusCodes;

public class Asc {
    static {
        try {
            System.loadLibrary("xenv");
        } catch (Throwable throwable) {
            int unused = StatusCodes.code;
        }
    }

    public native byte[] ac(byte[] data, byte[] key);

    public native byte[] acn(byte[] data, byte[] key);

    public native byte[] ar(byte[] data, byte[] key);

    public native byte[] dc(byte[] data, byte[] key);

    public native byte[] dcn(byte[] data, byte[] key);

    public native int df(String first, String second, byte[] data);

    public native byte[] dr(byte[] data, byte[] key);

    public static native String fai(String first, String second, String third);
}
