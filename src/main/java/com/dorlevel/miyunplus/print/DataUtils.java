/*
 * Joins byte arrays for printing.
 */
package com.dorlevel.miyunplus.print;

/**
 * 打印数据工具
 */
public class DataUtils {

    /**
     * 把多段字节数组按顺序拼成一个数组
     */
    public static byte[] byteArraysToBytes(byte[][] data) {
        // The first pass sums the lengths and the second copies each part at its running offset:
        // {1,2} and {3} give length 3 and the result {1,2,3}.
        int length = 0;
        // A null part throws NullPointerException here; an empty outer array yields an empty
        // result.
        for (byte[] part : data) {
            length += part.length;
        }
        byte[] result = new byte[length];
        int pos = 0;
        for (byte[] part : data) {
            System.arraycopy(part, 0, result, pos, part.length);
            pos += part.length;
        }
        return result;
    }
}
