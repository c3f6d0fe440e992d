/*
 * Stand-in for the maker's content codec (oms.mmc.codec). The codec hides the maker's data and no
 * working decoder is written: the bytes pass through as they come, so the stand-in server sends
 * old orders' service content as plain JSON.
 */
package oms.mmc.codec;

import java.nio.charset.StandardCharsets;

public class Codec {
    public static byte[] decode(String content) {
        return content.getBytes(StandardCharsets.UTF_8);
    }
}
