/*
 * Static byte helpers: hex text, an 8-bit additive checksum, one-decimal values from two bytes,
 * and big-endian unsigned decoding.
 */
package com.dortano.utils;

/**
 * 字节工具
 */
public class ByteUtil {

    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        // A null array yields an empty string rather than throwing.
        if (data != null) {
            for (byte b : data) {
                // Masking to 0..255 gives exactly two digits per byte, e.g. 0x0A prints "0A".
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }

    /**
     * 校验和：from 到 to（不含）各字节相加，取低 8 位
     */
    public static byte checksum(byte[] data, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) {
            // Masking makes each byte add 0..255 instead of a negative value.
            sum += data[i] & 0xFF;
        }
        return (byte) (sum & 0xFF);
    }

    /**
     * 两个无符号字节（高、低）组成的数值，带一位小数：0x00 0x37 为 5.5
     */
    public static float toFloat(int high, int low) {
        return ((high << 8) | low) / 10f;
    }

    /**
     * 大端字节组成的无符号数
     */
    public static int decode(byte[] data) {
        int value = 0;
        for (byte b : data) {
            // Each step shifts in the next byte: {0x01, 0x02} gives 0x0102 = 258. Beyond four
            // bytes, the leading bytes are shifted out of the int.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
