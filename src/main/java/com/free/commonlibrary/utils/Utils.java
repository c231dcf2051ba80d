/*
 * Stateless static helpers covering several tasks: matching a WheelCalendar against leading date
 * fields, hiding views, masking and validating identity-card numbers, rewording a pharmacy name,
 * hashing device identifiers into one ID, and reading the app version. The methods share no state
 * and need no call order. Where a method catches an exception, it prints the trace and returns an
 * empty string or false instead of throwing.
 */
package com.free.commonlibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.free.commonlibrary.view.data.WheelCalendar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * Compares only as many leading fields as values are passed: isTimeEquals(c, y) checks year,
     * isTimeEquals(c, y, m) adds month, and so on up to hour with four values. With zero values or
     * more than four, the result is false.
     */
    public static boolean isTimeEquals(WheelCalendar old,int... now) {
        boolean bo = true;
        switch (now.length) {
            case 1:
                bo = old.year == now[0];
                break;
            case 2:
                bo = old.year == now[0] && old.month == now[1] ;
                break;
            case 3:
                bo = old.year == now[0] && old.month == now[1] && old.day == now[2] ;
                break;
            case 4:
                bo = old.year == now[0] && old.month == now[1] && old.day == now[2] && old.hour == now[3] ;
                break;
            default:
                bo = false;
                break;
        }

        return bo;
    }

    /**
     * Each element must be non-null. GONE also releases the views' layout space, unlike INVISIBLE.
     */
    public static void hideViews(View... views){
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }

    /**
     * Overwrites indices 3 to 13 with eleven asterisks, so 41000119910101123X becomes
     * 410***********123X and a 15-character input keeps only its last character. Input needs at
     * least 3 characters, or replace throws. From 3 to 13 characters, everything after index 2 is
     * replaced and the result grows to 14 characters.
     */
    public static String hideId(String id) {
        if (TextUtils.isEmpty(id)) return "";
        StringBuilder builder = new StringBuilder(id);
        builder.replace(3, 14, "***********");
        return builder.toString();
    }

    public static String masterToString(String master) {
        if (TextUtils.isEmpty(master)) {
            return "";
        }

        // replace swaps every occurrence of the substring. Without it, the suffix is appended to
        // the whole name.
        if (master.contains("总药店")) {
            return master.replace("总药店", "会员健康管理服务通道");
        }
        return master + "会员健康管理服务通道";
    }

    public static String getPhoneID(Context mContext){
        // 获取android id（设置->关于手机->手机信息->Android ID.）
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // 获取手机设备的唯一标识:设备串号
        String deviceID = android.os.Build.SERIAL;
        // 综合设备标识和设备硬件标识，基本上没有重复
        String MacID = androidId + deviceID;
        //用MD5将这串文字转化
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. A null ANDROID_ID or SERIAL is
            // concatenated as the text "null".
            byte[] result = digest.digest(MacID.getBytes());
            String strUniqueID = "";
            // MD5 yields 16 bytes, giving 32 hex characters. Masking with 0xFF turns byte -1 into
            // "ff" rather than a sign-extended "ffffffff", and the padding turns 0x0A into "0a".
            for (byte b : result) {
                //用&0xFF 转为无符号值再取十六进制
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) //如果长度是1，再最前面加个"0"，让它的长度变成2位
                    hex = '0' + hex;
                strUniqueID = strUniqueID + hex;
            }
            return strUniqueID;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads versionName of the app's own package. The empty string is returned only when that
     * package lookup fails.
     */
    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Null or empty returns false. The regex admits 15 digits, or 18 characters with a final digit
     * or X. Only 18-character matches also have to pass the checksum; a 15-digit match is returned
     * as is.
     */
    public static boolean isIDNumber(String IDNumber) {
        if (IDNumber == null || "".equals(IDNumber)) {
            return false;
        }
        // 定义判别用户身份证号的正则表达式（要么是15位，要么是18位，最后一位可以为字母）
        String regularExpression = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|" +
                "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        //假设18位身份证号码:41000119910101123X  410001 19910101 123X
        //^开头
        //[1-9] 第一位1-9中的一个      4
        //\\d{5} 五位数字           10001（前六位省市县地区）
        //(18|19|20)                19（现阶段可能取值范围18xx-20xx年）
        //\\d{2}                    91（年份）
        //((0[1-9])|(10|11|12))     01（月份）
        //(([0-2][1-9])|10|20|30|31)01（日期）
        //\\d{3} 三位数字           123（第十七位奇数代表男，偶数代表女）
        //[0-9Xx] 0123456789Xx其中的一个 X（第十八位为校验值）
        //$结尾
        //假设15位身份证号码:410001910101123  410001 910101 123
        //^开头
        //[1-9] 第一位1-9中的一个      4
        //\\d{5} 五位数字           10001（前六位省市县地区）
        //\\d{2}                    91（年份）
        //((0[1-9])|(10|11|12))     01（月份）
        //(([0-2][1-9])|10|20|30|31)01（日期）
        //\\d{3} 三位数字           123（第十五位奇数代表男，偶数代表女），15位身份证不含X
        //$结尾

        boolean matches = IDNumber.matches(regularExpression);

        //判断第18位校验值
        if (matches) {

            if (IDNumber.length() == 18) {
                try {
                    char[] charArray = IDNumber.toCharArray();
                    //前十七位加权因子
                    int[] idCardWi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                    //这是除以11后，可能产生的11位余数对应的验证码
                    String[] idCardY = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
                    int sum = 0;
                    for (int i = 0; i < idCardWi.length; i++) {
                        // The regex has already forced the first 17 characters to be digits, so
                        // parseInt cannot fail here.
                        int current = Integer.parseInt(String.valueOf(charArray[i]));
                        int count = current * idCardWi[i];
                        sum += count;
                    }
                    char idCardLast = charArray[17];
                    // Example: for 41000119910101123X the weighted sum is 145, and 145 % 11 = 2.
                    // idCardY[2] is "X", which matches the last character, so the number is valid.
                    int idCardMod = sum % 11;
                    // Both sides are upper-cased, so a trailing lowercase x is accepted.
                    if (idCardY[idCardMod].toUpperCase().equals(String.valueOf(idCardLast).toUpperCase())) {
                        return true;
                    } else {
                        System.out.println("身份证最后一位:" + String.valueOf(idCardLast).toUpperCase() +
                                "错误,正确的应该是:" + idCardY[idCardMod].toUpperCase());
                        return false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("异常:" + IDNumber);
                    return false;
                }
            }

        }
        // Reached only for 15-digit matches or failed matches, so this is the bare regex result.
        return matches;
    }

}
