package com.jh.contact.ccp.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtils {

	/**
	 * The text with each Chinese character in pinyin, lower case and without tones; other
	 * characters stay as they are, and a null text gives "".
	 */
	public static String getPingYin(String text) {
		if (text == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder pinyin = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				// Gives null for a character that is not Chinese, so that character is kept as it
				// is.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// The format set above is a valid combination, so the character is kept if this
				// happens.
				e.printStackTrace();
			}
			// A character with several readings takes the first: "Abc你好" gives "Abcnihao".
			pinyin.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
		}
		return pinyin.toString();
	}
}
