package com.tellaza;

import java.util.regex.Pattern;

/**
 * <p>
 * Maskelenecek alanin deseni ve maskelenecek grubun indeksi
 * 
 *
 */
public class MaskPattern {
	private Pattern pattern;
	/**
	 * Capturing group masked inside each match; 0 masks the whole match as "***".
	 */
	private int groupIndex;
	
	public MaskPattern(Pattern pattern, int groupIndex) {
		this.pattern = pattern;
		this.groupIndex = groupIndex;
	}
	public Pattern getPattern() {
		return pattern;
	}
	public int getGroupIndex() {
		return groupIndex;
	}
	
}
