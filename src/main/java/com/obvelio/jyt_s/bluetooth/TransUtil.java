/*
 * Static helpers with no state beyond the two read-only digit tables. Hex text is read and written
 * two characters per byte, high half first.
 */
package com.obvelio.jyt_s.bluetooth;

/**
 * Conversions between the frames' bytes, their hex text and big-endian numbers.
 */
public class TransUtil {

    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    /**
     * "F55F" gives {0xF5, 0x5F}; either case. Null or empty text gives null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        String hex = hexString.toUpperCase();
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // The first character of each pair gives the high four bits: 'F','5' gives 15 << 4 | 5
            // = 0xF5, which as a Java byte is -11.
            bytes[i] = (byte) (Character.digit(hex.charAt(2 * i), 16) << 4 | Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return bytes;
    }

    /**
     * The bytes as one unsigned big-endian number.
     */
    public static int toInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // Masking with 0xFF keeps a negative byte from filling the high bits: {0x01, 0xF5}
            // gives 1 << 8 | 245 = 501.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * The low len bytes of value, big-endian.
     */
    public static byte[] toByteArray(int value, int len) {
        byte[] bytes = new byte[len];
        for (int i = len - 1; i >= 0; i--) {
            // Fills from the last byte back and keeps only the low eight bits each time, so
            // toByteArray(258, 4) gives {0, 0, 1, 2}.
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }

    /**
     * Lowercase digits when no case is given.
     */
    public static char[] encodeHex(byte[] data) {
        return encodeHex(data, true);
    }

    public static String encodeHexStr(byte[] data) {
        return encodeHexStr(data, true);
    }

    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        return new String(encodeHex(data, toLowerCase));
    }

    private static char[] encodeHex(byte[] data, boolean toLowerCase) {
        char[] digits = toLowerCase ? DIGITS_LOWER : DIGITS_UPPER;
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The shift keeps the sign of a negative byte, so the 0x0F mask is needed: 0xF5 is
            // -11, -11 >> 4 is -1, and the mask turns that into 15, giving 'f'.
            out[2 * i] = digits[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = digits[data[i] & 0x0F];
        }
        return out;
    }
}
