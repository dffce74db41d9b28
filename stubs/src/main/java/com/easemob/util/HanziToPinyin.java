package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Stand-in for the EaseMob IM SDK's pinyin helper, on the platform's ICU transliterator: one
 * token per character, whose target is the character's pinyin (or the character itself).
 */
public class HanziToPinyin {
	private static HanziToPinyin instance;
	private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static class Token {
		public String source;
		public String target;

		Token(String source, String target) {
			this.source = source;
			this.target = target;
		}
	}

	public static synchronized HanziToPinyin getInstance() {
		if (instance == null) {
			instance = new HanziToPinyin();
		}
		return instance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		for (int i = 0; i < input.length(); i = input.offsetByCodePoints(i, 1)) {
			String ch = input.substring(i, input.offsetByCodePoints(i, 1));
			tokens.add(new Token(ch, toLatin.transliterate(ch).trim()));
		}
		return tokens;
	}
}
