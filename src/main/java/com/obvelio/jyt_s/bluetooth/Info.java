/*
 * Base for the record classes: data holds the raw record bytes, and the helpers convert numeric
 * text between forms with and without leading zeros.
 */
package com.obvelio.jyt_s.bluetooth;

public class Info {

	byte[] data;

	/**
	 * Keeps the last digit, so an all-'0' string gives "0"; empty input gives "".
	 */
	protected String removeHighZero(String str) {

		StringBuilder sb = new StringBuilder(str);
		while (sb.length() > 1 && sb.charAt(0) == '0') {
			sb.deleteCharAt(0);
		}

		return sb.toString();
	}

	/**
	 * Left-pads with '0' to exactly destLen characters, so "5" with 4 gives "0005". A longer
	 * string throws FrameException.
	 */
	protected String paddingHighZero(String str, int destLen)
			throws FrameException {
		int lengthDiff = destLen - str.length();
		if (lengthDiff < 0)
			throw new FrameException("length not match!");

		if (lengthDiff == 0)
			return str;

		StringBuilder sb = new StringBuilder(str);

		for (int i = 0; i < lengthDiff; i++) {

			sb.insert(0, '0');
		}

		return sb.toString();
	}

}
