/*
 * Static helpers that hex-encode bytes, parse a yyyy-MM-dd birth date, and compute a person's age
 * in whole years from it.
 */
package com.ft.analysis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HexUtil {

	public static String encodeHexStr(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// Masking with 0xff maps the signed byte to 0..255, so negative bytes print as two
			// digits; -1 gives ff.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * 出生日期 yyyy-MM-dd
	 */
	public static Date parse(String date) throws ParseException {
		// A new formatter on each call, because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
	}

	/**
	 * 周岁
	 */
	public static int getAge(Date birthday) {
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// One year is subtracted when this year's birthday has not come yet, comparing month and
		// then day; someone born 2000-06-15 is 23 on 2024-06-14.
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}
}
