/*
 * Adds, tests and removes a plain-text time header on cached byte arrays. prependHeader writes it
 * when data is saved, isExpired compares it with the clock, and stripHeader returns the payload
 * behind it. Both readers share header(), which looks only at the first 32 bytes.
 */
package com.sylera.ishow.util;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The expiry header of a DataCache entry: "<save time in ms>-<seconds it lives> " in ASCII
 * ahead of the data. Data without the header never expires and is read as it is.
 */
public class TimedMessageUtils {

	private static final Charset ASCII = Charset.forName("US-ASCII");

	/**
	 * 19 digits covers the save time in ms and 10 the seconds, so the longest header is 31 bytes,
	 * inside the 32 that header() reads.
	 */
	private static final Pattern HEADER = Pattern.compile("^(\\d{1,19})-(\\d{1,10}) ");

	public static byte[] prependHeader(int expires, byte[] data) {
		// Expires 60, saved at time T, gives "T-60 " followed by the data.
		byte[] header = (System.currentTimeMillis() + "-" + expires + " ").getBytes(ASCII);
		byte[] result = new byte[header.length + data.length];
		System.arraycopy(header, 0, result, 0, header.length);
		System.arraycopy(data, 0, result, header.length, data.length);
		return result;
	}

	/**
	 * True once the seconds of the header have passed since the save time.
	 */
	public static boolean isExpired(byte[] data) {
		Matcher m = header(data);
		if (m == null) {
			return false;
		}
		long saved = Long.parseLong(m.group(1));
		// Seconds become ms in long arithmetic, so "…-60 " expires 60,000 ms after the saved time.
		long lives = Long.parseLong(m.group(2)) * 1000L;
		return System.currentTimeMillis() > saved + lives;
	}

	public static byte[] stripHeader(byte[] data) {
		Matcher m = header(data);
		// m.end() is the index just after the space; the header is ASCII, so string and byte
		// offsets agree.
		return m == null ? data : Arrays.copyOfRange(data, m.end(), data.length);
	}

	private static Matcher header(byte[] data) {
		// Data shorter than 32 bytes is read whole; bytes that aren't ASCII decode to replacement
		// characters and simply fail the match.
		String head = new String(data, 0, Math.min(data.length, 32), ASCII);
		Matcher m = HEADER.matcher(head);
		return m.find() ? m : null;
	}
}
