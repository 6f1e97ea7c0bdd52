/*
 * Static logging for the payment SDK under one fixed tag, with each level forwarding to
 * android.util.Log. The varargs overloads go through format, which applies String.format only when
 * arguments are given.
 */
package logging;

import android.util.Log;

/**
 * 支付 SDK 日志，消息可带 printf 风格的参数：Logger.info("订单号:%s", orderNo)
 */
public class Logger {

    private static final String TAG = "TorvovioPay";

    public static void verbose(Object msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void verbose(String format, Object... args) {
        Log.v(TAG, format(format, args));
    }

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    /**
     * 没有参数时原样输出，消息里的 % 不当作格式符
     */
    private static String format(String format, Object... args) {
        // With no args the text is logged as written, so info("100%") logs 100% instead of being
        // parsed as a pattern; a null format becomes "null". With args, String.format runs as
        // usual.
        return args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }
}
