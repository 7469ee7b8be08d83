/*
 * Replaces sensitive parts of strings with asterisks: passwords, card numbers, expiry digits,
 * names and regex-selected groups. The list-based mask applies each MaskPattern in turn. Each
 * pattern swaps only its chosen group for three stars. Card masking keeps the first six and last
 * four characters.
 */
package com.tellaza;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 *  Maskeleme yapilir 
 * 
 *
 */
public class MaskingUtils {
	/**
	 * With keepLength, each character becomes one star, so "abcde" gives five stars. Otherwise the
	 * result is always three stars, which hides the length.
	 */
	private static String mask(final String string, final boolean keepLength) {
		if (keepLength) {
			final StringBuffer sb = new StringBuffer();

			for (int i = 0; i < string.length(); i++) {
				sb.append("*");
			}

			return sb.toString();
		}
		return "***";
	}

	public static String maskPassword(final String password) {
		return mask(password, true);
	}

	private static String mask(final String string, final MaskPattern maskPattern) {
		if (maskPattern == null || maskPattern.getPattern() == null) {
			return string;
		}

		final Matcher matcher = maskPattern.getPattern().matcher(string);
		final StringBuffer buf = new StringBuffer();

		while (matcher.find()) {
			// A match in which the chosen group took no part is skipped, so it is copied through
			// unchanged by a later appendReplacement or appendTail.
			if (matcher.start(maskPattern.getGroupIndex()) == -1) {
				continue;
			}
			String all = matcher.group();
			// only the configured group inside the match is masked, the rest is kept
			final int startIndex = matcher.start(maskPattern.getGroupIndex()) - matcher.start();
			final int endIndex = (matcher.end(maskPattern.getGroupIndex()) - matcher.start());
			final String maskPart = matcher.group(maskPattern.getGroupIndex());

			all = all.substring(0, startIndex) + mask(maskPart, false) + all.substring(endIndex);
			// quoteReplacement stops any $ or \ in the text from being read as group references.
			matcher.appendReplacement(buf, Matcher.quoteReplacement(all));
		}

		matcher.appendTail(buf);
		return buf.toString();
	}

	public static String maskCreditCard(final String creditCardNo) {
		if (creditCardNo != null) {
			final int length = creditCardNo.length();
			// Example: "1234567890123456" gives "1234 56** **** 3456". Null, and values of six
			// characters or fewer, are returned unchanged.
			if (length > 6) {
				return creditCardNo.substring(0, 4) + " " + creditCardNo.substring(4, 6) + "** **** " + creditCardNo.substring(length - 4);
			}
		}
		return creditCardNo;
	}

	public static String maskCreditCard(final String text, final boolean replace) {
		if (replace) {

			// Matches only runs of at least 16 digits that start with 3 to 7 and sit directly
			// between > and <.
			final Pattern pattern = Pattern.compile(">[34567][0-9]{15}[0-9]*<");
			final Matcher matcher = pattern.matcher(text);
			final StringBuffer buf = new StringBuffer();

			while (matcher.find()) {
				final String masked = maskCreditCard(matcher.group().replaceAll("[<>]", ""));

				matcher.appendReplacement(buf, ">" + masked + "<");
			}

			matcher.appendTail(buf);

			return buf.toString();
		} else {
			return text;
		}
	}

	public static String maskExpiry(final String expiry) {
		return expiry.replaceAll("\\d", "*");
	}

	public static String maskName(final String name) {
		if (name == null || "".equals(name)) {
			return "***";
		}

		final StringBuffer builder = new StringBuffer(name.length());
		boolean maskIt = false;

		for (int i = 0; i < name.length(); i++) {
			final char c = name.charAt(i);

			// A space starts a new word, so the next non-space character stays visible: "ali veli"
			// becomes "a** v***".
			if (c == ' ') {
				builder.append(c);
				maskIt = false;
			} else {
				if (!maskIt) {
					builder.append(c);
					maskIt = true;
				} else {
					builder.append("*");
				}
			}
		}

		return builder.toString();
	}

	public static String mask(final String string, final List<MaskPattern> maskPatterns) {
		if (string == null || maskPatterns == null) {
			return string;
		}

		String returnValue = string;

		// Each pattern works on the previous pattern's output.
		for (final MaskPattern maskPattern : maskPatterns) {
			returnValue = mask(returnValue, maskPattern);
		}

		return returnValue;
	}

}
