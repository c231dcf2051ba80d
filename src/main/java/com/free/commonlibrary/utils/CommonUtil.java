/*
 * Holds form-validation and display helpers, shared through one lazily created instance from
 * getCommonUtil. Phone and password checks can show a toast when they fail. Other helpers format
 * numbers to two digits or two decimals, validate a 17-digit identity number and may append its
 * check character, and shrink the decimal part of a number in a span. A static helper swaps a file
 * URI of an image for its media-store content URI. The three arrays are used only by userIDCheck:
 * ratio weights each digit, and ratioEnd and endChar map the remainder modulo 11 to a check
 * character. Apart from the singleton field, no method changes a field.
 */
package com.free.commonlibrary.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CommonUtil {

    /**
     * Set on the first getCommonUtil call and returned by every later one.
     */
    private static CommonUtil mCommonUtil;

    /**
     * Used with String.matches, which must match the whole string, so it is true only for input
     * made entirely of ASCII letters, such as "abcdefgh".
     */
    private final String LETTER_JUDGE = "[a-zA-Z]+";

    // 定义加权因子
    private int ratio[] = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    // 生成校验位
    private int ratioEnd[] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    // 定义校验数准备
    private String endChar[] = new String[]{"1", "0", "x", "9", "8", "7", "6", "5", "4", "3", "2"};

    private CommonUtil() {
    }

    public static CommonUtil getCommonUtil() {
        if (mCommonUtil == null) {
            mCommonUtil = new CommonUtil();
        }
        return mCommonUtil;
    }

    /**
     * Checks only that the text is non-empty and exactly 11 characters long; the characters
     * themselves are not examined, so "abcdefghijk" passes.
     */
    public boolean isMobileNo(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (phone.length() == 11) {
            return true;
        }
        return false;
    }

    /**
     * Same length rule as the one-argument version, but shows a toast on failure: one message for
     * empty input, another for any length other than 11.
     */
    public boolean isMobileNo(Context con, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(con, "请输入手机号码");
            return false;
        }
        if (phone.length() == 11) {
            return true;
        }
        ToastUtils.showToast(con, "请输入有效手机号码");
        return false;
    }

    /**
     * Pads 0 to 9 with a leading zero, e.g. 7 becomes "07"; 10 and above and all negative numbers
     * are returned as plain text, e.g. -3 stays "-3".
     */
    public String initNum(int num) {
        String number;
        if (num < 10 && num >= 0) {
            number = "0" + num;
        } else {
            number = num + "";
        }
        return number;
    }

    /**
     * Parses the text as a float and formats it with exactly two decimals, e.g. "12.5" becomes
     * "12.50"; unparsable text gives "*", and so does null, because Float.parseFloat throws
     * NullPointerException for it.
     */
    public String initMoneyShow(String show) {
        Log.i("initMoney", "initMoneyShow: " + show);
        Float money;
        try {
            money = Float.parseFloat(show);
            return new DecimalFormat("0.00").format(money);
        } catch (NumberFormatException e) {
            return "*";
        } catch (NullPointerException e) {
            return "*";
        }
    }

    /**
     * Rejects in this order, each with its own toast: empty or shorter than 8 characters, then all
     * digits, then all letters; anything else passes, e.g. "abc12345" or "abcdefg!".
     */
    public boolean passwordCheck(Context con, String show) {
        if (TextUtils.isEmpty(show)) {
            ToastUtils.showToast(con, "密码最少8位");
            return false;
        } else {
            if (show.length() < 8) {
                ToastUtils.showToast(con, "密码最少8位");
                return false;
            } else if (TextUtils.isDigitsOnly(show)) {
                ToastUtils.showToast(con, "密码不能为纯数字");
                return false;
            } else if (show.matches(LETTER_JUDGE)) {
                ToastUtils.showToast(con, "密码不能为纯字母");
                return false;
            }
        }
        return true;
    }

    /**
     * Same rules as the String version, applied to the trimmed field text; a null field returns
     * false without a toast, and empty text gets a different message.
     */
    public boolean passwordCheck(Context con, EditText editState) {
        if (editState == null) {
            return false;
        }
        String show = editState.getText().toString().trim();
        if (TextUtils.isEmpty(show)) {
            ToastUtils.showToast(con, "输入密码格式错误");
            return false;
        } else {
            if (show.length() < 8) {
                ToastUtils.showToast(con, "密码最少8位");
                return false;
            } else if (TextUtils.isDigitsOnly(show)) {
                ToastUtils.showToast(con, "密码不能为纯数字");
                return false;
            } else if (show.matches(LETTER_JUDGE)) {
                ToastUtils.showToast(con, "密码不能为纯字母");
                return false;
            }
        }
        return true;
    }

    /**
     * Returns "" for empty input, and any other length than 17 is returned trimmed and unchecked.
     * For exactly 17 characters, positions 6 to 13 must form a real date and every character must
     * be a digit. The result is then the 17 characters, with "x" appended only when the check
     * remainder selects it.
     */
    public String userIDCheck(CharSequence csSequence, TextView showTxtState) {
        String strIDNo = csSequence.toString().trim();
        int idLength = strIDNo.length();

        // 为空
        if (TextUtils.isEmpty(strIDNo)) {
            return "";
        } else if (idLength == 17) {

            // Example: if positions 6 to 13 are 19900215, this builds "1990-02-15".
            String strBirthday = strIDNo.substring(6, 10) + "-" + strIDNo.substring(10, 12) + "-" + strIDNo.substring(12, 14);

            // 时间字符串是否为有效时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Non-lenient parsing rejects impossible dates such as "1990-02-30" instead of rolling
            // them into the next month.
            formatter.setLenient(false);

            try {
                formatter.parse(strBirthday);
                // The birthday is shown before the digit check runs, so the view keeps it even
                // when the method later returns "".
                if (showTxtState != null) {
                    showTxtState.setText(strBirthday);
                }
            } catch (ParseException e) {
                return "";
            }

            // 计算校验数
            int checkSum = 0;
            // ratio has exactly 17 weights, one per position, which matches the length this branch
            // requires.
            for (int i = 0; i < idLength; i++) {
                char c0 = strIDNo.charAt(i);
                if (Character.isDigit(c0)) {
                    checkSum += Integer.valueOf(c0 + "")
                            * ratio[i];
                } else {
                    return "";
                }

            }
            // Example: a weighted sum of 189 gives 189 % 11 = 2, and endChar[2] is "x", so "x" is
            // appended; any other remainder returns the 17 digits unchanged.
            int endChrIndex = checkSum % 11;
            // ratioEnd holds 0 to 10 in order, so the match is at the index equal to the
            // remainder.
            for (int i = 0; i < ratioEnd.length; i++) {
                if (endChrIndex == ratioEnd[i]) {
                    if (endChar[i].equals("x")) {
                        strIDNo += endChar[i];
                    }
                    return strIDNo;
                }
            }
            return "";
        }
        return strIDNo;
    }

    /**
     * Returns null for null or empty text, and text without a dot comes back with no span.
     * Otherwise everything from the first "." to the end gets an absolute 12sp size, converted to
     * whole pixels for the current display; e.g. in "25.80" only ".80" shrinks.
     */
    public SpannableString initFlolat(Context con, String text) {
        if (!TextUtils.isEmpty(text)) {
            SpannableString emphasisSsb = new SpannableString(text);
            int dotIndex = text.indexOf(".");
            // 只有含小数部分时才缩小字号
            if (dotIndex >= 0) {
                emphasisSsb.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP, 12, con.getResources().getDisplayMetrics())), dotIndex, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return emphasisSsb;
        }
        return null;
    }

    /**
     * Expects an Intent that carries a URI. Only a file-scheme URI whose type contains "image/" is
     * changed: its decoded path is looked up in the external images table by the DATA column. If a
     * row is found, the URI is replaced by a content URI built from that row's _ID; otherwise the
     * original URI is returned.
     */
    public static Uri getPictureUri(Intent data, Activity activity){
        Uri uri = data.getData();
        String type = data.getType();
        if (uri.getScheme().equals("file") && (type != null && type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = activity.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // If several rows match the path, the _ID of the last row wins.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    // set _id value
                }
                cur.close();
                // 0 means no match, since index starts at 0 and only a found row overwrites it.
                if (index == 0) {
                    //do nothing
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }


}
