/*
 * Splits the payment result string on ";" and keeps the result and memo values, each taken from
 * between "={" and its last "}".
 */
package com.sylera.ishow.util;

/**
 * The result string of an Alipay payment, "resultStatus={..};memo={..};result={..}", split into
 * its parts. A part that is missing reads as null.
 */
public class PayResult {

	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// This test must come first, since "resultStatus" also starts with "result" and would
			// otherwise fill result.
			if (part.startsWith("resultStatus")) {
				continue;
			} else if (part.startsWith("result")) {
				result = valueOf(part);
			} else if (part.startsWith("memo")) {
				memo = valueOf(part);
			}
		}
	}

	private static String valueOf(String part) {
		int start = part.indexOf("={");
		int end = part.lastIndexOf("}");
		// For "memo={ok}", start is 4 and end is 8, which gives "ok"; a part with no "={" or no
		// closing brace gives null.
		return start < 0 || end < start ? null : part.substring(start + 2, end);
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
