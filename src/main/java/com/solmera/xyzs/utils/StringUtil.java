/*
 * Counts chars below 256 as 1 and all others as 2, so "a汉" gives 3.
 */
package com.solmera.xyzs.utils;

public class StringUtil {
    /**
     * 字节数：ASCII字符算1个字节，其它字符(如汉字)算2个
     */
    public static int getWordCount(String s) {
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            count += s.charAt(i) < 256 ? 1 : 2;
        }
        return count;
    }
}
