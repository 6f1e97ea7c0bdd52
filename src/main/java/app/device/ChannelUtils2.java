/*
 * Maps a text to HashUtils' hash of it, with null treated as "".
 */
package app.device;

import app.util.HashUtils;

/**
 * 由地址得出缓存文件名
 */
public class ChannelUtils2 {

    public static String hashOf(String text) {
        return HashUtils.hash(text == null ? "" : text);
    }
}
