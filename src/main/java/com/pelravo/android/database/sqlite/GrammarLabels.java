/*
 * Lookup tables that turn stored integer codes into part-of-speech names and gender letters, with
 * a blank label at index 0.
 */
package com.pelravo.android.database.sqlite;

public class GrammarLabels
{
	public static final String[] PARTS_OF_SPEECH = new String[]{"",
			"abbreviation",
			"adjective",
			"adverb",
			"conjunction",
			"interjection",
			"noun",
			"phrase",
			"preposition",
			"prefix",
			"pronoun",
			"suffix",
			"verb"};

	public static final String[] GENDERS = new String[]{"", "m", "f", "n"};
}
