/*
 * Converts between byte counts and human-readable size strings, and abbreviates counts with
 * Chinese unit characters. The format methods pick the largest 1024-based unit the value reaches.
 * They differ in the digits kept after the point: two padded with zeros, none, or one for GB and
 * MB with whole KB. parseSize goes the other way, reading the number in front of a two-letter unit
 * suffix. formatSizeFromString and formatCount take decimal strings and return an empty string
 * when the input is null or not a long.
 */
package com.solmera.gamecenter.util;

import android.text.TextUtils;

public class SizeUtils {

    public static String formatSize(long originValue) {
        String newValue = null;
        if (originValue >= (1024 * 1024 * 1024)) {
            // pointPos is the position of the decimal point in the float quotient. Appending "000"
            // guarantees at least three digits after it, so cutting at pointPos + 3 keeps exactly
            // two, truncated rather than rounded. Example: 1536 gives 1.5, then "1.5000", cut to
            // "1.50", so the result is "1.50KB".
            int pointPos = String.valueOf((float) originValue / (1024 * 1024 * 1024)).indexOf(".");
            newValue = ((float) originValue / (1024 * 1024 * 1024) + "000").substring(0,
                    pointPos + 3)
                    + "GB";
        } else if (originValue >= (1024 * 1024)) {
            int pointPos = String.valueOf((float) originValue / (1024 * 1024)).indexOf(".");
            newValue = ((float) originValue / (1024 * 1024) + "000").substring(0, pointPos + 3)
                    + "MB";
        } else if (originValue >= 1024) {
            int pointPos = String.valueOf((float) originValue / 1024).indexOf(".");
            newValue = ((float) originValue / 1024 + "000").substring(0, pointPos + 3) + "KB";
        } else if (originValue < 1024) {
            newValue = Long.toString(originValue) + "B";
        } else if (originValue < 0) {
            newValue = "0B";
        }
        return newValue;
    }

    public static long parseSize(String originValue) {
        long newValue = 0;
        if (!TextUtils.isEmpty(originValue)) {
            float sizeValue = 0;
            try {
                // The last two characters are taken as the unit and the rest is parsed as a float.
                // If parsing fails, the value stays 0 and so does the result. Example: "1.5MB"
                // parses 1.5 and multiplies it by 1048576, giving 1572864.
                sizeValue = Float.parseFloat(originValue.substring(0, originValue.length() - 2));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (originValue.endsWith("KB")) {
                newValue = (long) (sizeValue * (1024));
            } else if (originValue.endsWith("MB")) {
                newValue = (long) (sizeValue * (1024 * 1024));
            } else if (originValue.endsWith("GB")) {
                newValue = (long) (sizeValue * (1024 * 1024 * 1024));
            } else if (originValue.endsWith("TB")) {
                // TB and PB use long literals because those multipliers exceed the int range.
                newValue = (long) (sizeValue * (1024L * 1024 * 1024 * 1024));
            } else if (originValue.endsWith("PB")) {
                newValue = (long) (sizeValue * (1024L * 1024 * 1024 * 1024 * 1024));
            } else {
                newValue = 0;
            }
        }

        return newValue;
    }

    public static String formatSizeTruncated(long originValue) {
        String newValue = null;
        if (originValue >= (1024 * 1024 * 1024)) {
            // The long division happens before the float cast, so the string ends in ".0" and
            // pointPos equals the number of whole-part digits. The substring therefore keeps only
            // the integer. Example: 5500000 bytes divides to 5, giving "5MB".
            int pointPos = String.valueOf((float) (originValue / (1024 * 1024 * 1024))).indexOf(".");
            newValue = (((int) (originValue / (1024 * 1024 * 1024))) + "").substring(0, pointPos)
                    + "GB";
        } else if (originValue >= (1024 * 1024)) {
            int pointPos = String.valueOf((float) (originValue / (1024 * 1024))).indexOf(".");
            newValue = (((int) (originValue / (1024 * 1024))) + "").substring(0, pointPos) + "MB";
        } else if (originValue >= 1024) {
            // Here the float quotient is used only to count the whole-part digits. For example,
            // 1536 gives 1.5 and pointPos 1, and the integer 1 prints as "1KB".
            int pointPos = String.valueOf((float) originValue / 1024).indexOf(".");
            newValue = (((int) (originValue / 1024)) + "").substring(0, pointPos) + "KB";
        } else if (originValue < 1024) {
            newValue = Long.toString(originValue) + "B";
        } else if (originValue < 0) {
            newValue = "0B";
        }
        return newValue;
    }

    /**
     * 保留一位小数（截断），KB 取整
     */
    public static String formatSizeRounded(long originValue) {
        String newValue = null;
        if (originValue >= (1024 * 1024 * 1024)) {
            int pointPos = String.valueOf((float) originValue / (1024 * 1024 * 1024)).indexOf(".");
            // Cutting at pointPos + 2 keeps one digit after the point without padding, since a
            // float string always has at least one. For example, 1879048192 bytes is 1.75, printed
            // as "1.7GB".
            newValue = String.valueOf((float) originValue / (1024 * 1024 * 1024))
                    .substring(0, pointPos + 2) + "GB";
        } else if (originValue >= (1024 * 1024)) {
            int pointPos = String.valueOf((float) originValue / (1024 * 1024)).indexOf(".");
            newValue = String.valueOf((float) originValue / (1024 * 1024)).substring(0,
                    pointPos + 2)
                    + "MB";
        } else if (originValue >= 1024) {
            newValue = String.valueOf(originValue / 1024) + "KB";
        } else if (originValue < 1024) {
            newValue = Long.toString(originValue) + "B";
        } else if (originValue < 0) {
            newValue = "0B";
        }
        return newValue;
    }

    public static String formatSizeFromString(String originValue) {
        String newValue = "";
        if (originValue == null) {
            return newValue;
        }
        long t = 0;
        try {
            // Any text that isn't a plain long, such as "1.5" or "12KB", returns the empty string.
            // Otherwise the formatting matches formatSize.
            t = Long.parseLong(originValue);
        } catch (Exception e) {
            return newValue;
        }

        if (t >= (1024 * 1024 * 1024)) {
            int pointPos = String.valueOf((float) t / (1024 * 1024 * 1024)).indexOf(".");
            newValue = ((float) t / (1024 * 1024 * 1024) + "000").substring(0,
                    pointPos + 3)
                    + "GB";
        } else if (t >= (1024 * 1024)) {
            int pointPos = String.valueOf((float) t / (1024 * 1024)).indexOf(".");
            newValue = ((float) t / (1024 * 1024) + "000").substring(0, pointPos + 3)
                    + "MB";
        } else if (t >= 1024) {
            int pointPos = String.valueOf((float) t / 1024).indexOf(".");
            newValue = ((float) t / 1024 + "000").substring(0, pointPos + 3) + "KB";
        } else if (t < 1024) {
            newValue = Long.toString(t) + "B";
        } else if (t < 0) {
            newValue = "0B";
        }

        return newValue;
    }

    public static String formatCount(String originValue) {
        String newValue = "";
        if (originValue == null) {
            return newValue;
        }
        long t = 0;
        try {
            t = Long.parseLong(originValue);
        } catch (Exception e) {
            return newValue;
        }

        // Values up to and including 100 are printed as they are, negatives included.
        if (t <= 100) {
            newValue = t + "";
        } else if (t < 1000 && t > 100) {
            // Each band floor-divides by its unit, so precision is lost: 250 gives "2百", 2345
            // gives "2千", and 123456 gives "12万".
            newValue = (t / 100) + "百";
        } else if (t < 10000 && t >= 1000) {
            newValue = (t / 1000) + "千";
        } else if (t < 100000000 && t >= 10000) {
            newValue = (t / 10000) + "万";
        } else if (t >= 100000000) {
            newValue = (t / 100000000) + "亿";
        }

        return newValue;
    }
}
