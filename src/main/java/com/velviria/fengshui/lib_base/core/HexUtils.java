package com.velviria.fengshui.lib_base.core;

/**
 * Hex text to bytes, two digits a byte, e.g. "0aff" gives {0x0a, 0xff}.
 */
public class HexUtils {

    public static byte[] toBytes(String hex) {
        // An odd length drops the last digit, e.g. "abc" gives one byte.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // "ff" parses to 255, which the byte cast stores as -1; a pair that is not hex throws
            // NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
