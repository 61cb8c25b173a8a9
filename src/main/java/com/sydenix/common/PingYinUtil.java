/*
 * Builds initials from a name. Each character in the basic CJK range becomes the first letter of
 * its first lowercase, toneless pinyin reading, and every other character is copied unchanged.
 */
package com.sydenix.common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin helpers.
 */
public class PingYinUtil {

	// First pinyin letter of each Chinese character, other characters kept: "周杰伦" -> "zjl"
	public static String getFirstPingYin(String name) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] pinyins = null;
			// Only characters from U+4E00 to U+9FA5 are looked up, so "A周1" gives "Az1".
			if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
				try {
					pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			}
			// A character with several readings takes the first one. When the lookup throws or
			// returns nothing, the character itself is kept.
			if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
				sb.append(pinyins[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
