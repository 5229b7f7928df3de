/*
 * Answers dictionary lookups, quiz questions and autocomplete from two read-only SQLite files,
 * sk1.db and sk2.db, in the directory saved under DATABASE_FILE_PATH_KEY, with a decrypted
 * password string appended to each file name. The SQL for every query comes from the native
 * getQuery by numeric id. search opens sk1 for pronunciations, translations and matches, then sk2
 * for synonyms and definitions. The helpers query through the shared db field, leave their cursor
 * in the cursor field, and pass a lexical-unit id through pcb. search and getQuizQuestion refuse
 * to run unless the stored status is ready.
 */
package com.pelravo.android.database.sqlite;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;

import com.pelravo.android.api.model.AutoCompleteResult;
import com.pelravo.android.api.model.Definition;
import com.pelravo.android.api.model.DefinitionResult;
import com.pelravo.android.api.model.LemmaDefinition;
import com.pelravo.android.api.model.MatchResult;
import com.pelravo.android.api.model.Pronunciation;
import com.pelravo.android.api.model.Query;
import com.pelravo.android.api.model.QuizResult;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.api.model.Translation;
import com.pelravo.android.api.model.TranslationResult;
import com.pelravo.android.util.StringUtils;
import com.pelravo.android.quizgame.exception.FailedToGetQuestionException;
import com.pelravo.android.search.exception.AutoCompleteSuggestionsException;
import com.pelravo.android.search.exception.FailedToSearchException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class SqliteService
{
    private final SharedPreferences prefs;
    /**
     * Database opened by the current search or quiz call; the helpers query through it and the
     * public method closes it.
     */
    SQLiteDatabase db;
    /**
     * Last cursor opened by a helper, kept in a field so that getQuizQuestion's finally block can
     * close it.
     */
    Cursor cursor;
    /**
     * Decrypted password appended to the database file names; null until loadPassword runs.
     */
    private String dbSuffix;
    /**
     * Set by getPronunciations to column 0 of its last row. search uses it as the translation key
     * and inside the pronunciation id.
     */
    String pcb;

    public SqliteService(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Rebuilds the key from the "randomKey" preference, which is stored as a bracketed,
     * comma-space list of signed byte values: "[12, -3, 7]" gives bytes 12, -3, 7. An entry
     * outside -128..127 makes parseByte throw NumberFormatException, which is not caught here.
     */
    private Key getKek(){
        String skey = prefs.getString("randomKey",null);
        byte[] bytes = new byte[16];
        if (skey != null) {
            String[] split = skey.substring(1, skey.length() - 1).split(", ");
            bytes = new byte[split.length];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = Byte.parseByte(split[i]);
            }
        }
        return new SecretKeySpec(bytes,"AES");
    }

    /**
     * Base64-decodes the input, decrypts it with the "AES" transformation (the provider picks mode
     * and padding), and builds the string with the platform charset. A listed crypto failure
     * prints the trace and returns an empty string.
     */
    @SuppressLint("GetInstance")
    public String decrypt(String encryptedData) {
        Key kek = getKek();
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, kek);
            byte[] decode = Base64.decode(encryptedData, Base64.DEFAULT);
            byte[] bytes = cipher.doFinal(decode);
            return new String(bytes);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * On API 23 and later the password is decrypted with the Android Keystore key; older versions
     * use decrypt with the key from preferences. Either failure path stores an empty string.
     */
    private void loadPassword() {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			dbSuffix = decryptKeystorePassword();
		} else {
			dbSuffix = decryptLegacyPassword();
		}
	}

	private String decryptLegacyPassword() {
		return decrypt(prefs.getString("password", ""));
	}

	/**
	 * dbSuffix must be non-null here; in search it was just set by openSk1Database. The password
	 * is loaded again only when the current suffix is empty.
	 */
	private SQLiteDatabase openSk2Database() {
		String dbPath = prefs.getString("DATABASE_FILE_PATH_KEY", "");
		if (dbSuffix.isEmpty()) {
			loadPassword();
		}
		return SQLiteDatabase.openDatabase(dbPath + "/sk2.db" + dbSuffix, null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Only "en" queries rows; other locales get an empty list. Columns are 0 part-of-speech code,
	 * 1 definition, 2 example or null, and 3 lemma. Rows must arrive grouped by lemma, then part
	 * of speech, then definition, because only a change from the previous row starts a new group.
	 * Example: rows (n,"x",e1,L), (n,"x",e2,L), (v,"y",null,L) give lemma L with noun definition
	 * "x" holding examples e1 and e2, and verb definition "y" with no examples.
	 */
	private ArrayList<LemmaDefinition> getDefinitions(String word, String locale) {
		ArrayList<LemmaDefinition> Definitions = new ArrayList<>();
		if(locale.equals("en")){
			cursor= db.rawQuery(getQuery(50),new String[]{word});
			int count = cursor.getCount();
			if (count == 0){
				cursor.close();
				return Definitions;
			}
			LemmaDefinition lemmaDefinition = new LemmaDefinition();
			ArrayList<DefinitionResult> def = new ArrayList<>();
			DefinitionResult definitionResult = new DefinitionResult();
			ArrayList<Definition> dd = new ArrayList<>();
			Definition definition = new Definition();
			ArrayList<String> eg = new ArrayList<>();
			cursor.moveToFirst();
			// Seeds the open groups from row 0 so that inside the loop row 0 matches them and only
			// adds its example.
			lemmaDefinition.setLemma(cursor.getString(3));
			definitionResult.setPos(toPartOfSpeech(cursor.getString(0)));
			definition.setD(cursor.getString(1));
			for (int i = 0; i < count; i++) {
				String pos = toPartOfSpeech(cursor.getString(0));
				String lemma = cursor.getString(3);
				if(lemma.equals(lemmaDefinition.getLemma())){
					String definitionS = cursor.getString(1);
					// Same part of speech: the row either adds another example to the open
					// definition, or starts a new definition that closes the previous one with its
					// examples.
					if(pos.equals(definitionResult.getPos())){
						String egS = cursor.getString(2);
						if(definitionS.equals(definition.getD())){
							if(egS != null){
								eg.add(egS);
							}
						}else {
							definition.setEg(eg);
							eg = new ArrayList<>();
							if (egS != null){
								eg.add(egS);
							}
							dd.add(definition);
							definition = new Definition();
							definition.setD(definitionS);
						}
					}else {
						// Part of speech changed under the same lemma: the open definition and its
						// group are closed, and a group for the new code starts with this row's
						// definition and example.
						definition.setEg(eg);
						eg = new ArrayList<>();
						String egS = cursor.getString(2);
						if (egS != null){
							eg.add(egS);
						}
						dd.add(definition);
						definition = new Definition();
						definition.setD(definitionS);
						definitionResult.setDe(dd);
						dd = new ArrayList<>();
						def.add(definitionResult);
						definitionResult = new DefinitionResult();
						definitionResult.setPos(pos);
					}
				}else {
					// On a lemma change the finished lemma is closed with its parts of speech,
					// and the current row starts the next lemma.
					definition.setEg(eg);
					eg = new ArrayList<>();
					dd.add(definition);
					definitionResult.setDe(dd);
					dd = new ArrayList<>();
					def.add(definitionResult);
					lemmaDefinition.setDef(def);
					def = new ArrayList<>();
					Definitions.add(lemmaDefinition);
					lemmaDefinition = new LemmaDefinition();
					lemmaDefinition.setLemma(lemma);
					definitionResult = new DefinitionResult();
					definitionResult.setPos(pos);
					definition = new Definition();
					definition.setD(cursor.getString(1));
					String egS = cursor.getString(2);
					if (egS != null){
						eg.add(egS);
					}
				}
				cursor.moveToNext();
			}
			// Flushes the groups still open after the last row, so the final lemma is kept.
			definition.setEg(eg);
			dd.add(definition);
			definitionResult.setDe(dd);
			def.add(definitionResult);
			lemmaDefinition.setDef(def);
			Definitions.add(lemmaDefinition);
		}
		cursor.close();
		return Definitions;
	}

	private SQLiteDatabase openSk1Database() {
		String dbPath = prefs.getString("DATABASE_FILE_PATH_KEY", "");
		loadPassword();
		return SQLiteDatabase.openDatabase(dbPath + "/sk1.db" + dbSuffix, null, SQLiteDatabase.OPEN_READONLY);
	}

	public native String getQuery(int queryId);

	/**
	 * Maps one-letter codes from the definitions table; unknown codes give an empty label, and a
	 * null code makes the switch throw NullPointerException.
	 */
	private String toPartOfSpeech(String pos) {
		switch (pos) {
			case "a":
				return "adjective";
			case "r":
				return "adverb";
			case "s":
				return "suffix";
			case "v":
				return "verb";
			case "n":
				return "noun";
		}
		return "";
	}

	/**
	 * Decrypts the "password" preference with AES/CBC/PKCS7Padding, using the IV stored beside it
	 * and the key under alias "JKS" in the Android Keystore. A listed failure prints the trace and
	 * returns an empty string.
	 */
	private String decryptKeystorePassword() {
		try {
			String encryptedPassword = prefs.getString("password", "");
			String encryptedIv = prefs.getString("encryptedIv", "");
			byte[] decodedPassword = Base64.decode(encryptedPassword, Base64.DEFAULT);
			byte[] decodedIv = Base64.decode(encryptedIv, Base64.DEFAULT);
			KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);
			SecretKey secretKey = (SecretKey) keyStore.getKey("JKS", null);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(decodedIv));
			byte[] decodedData = cipher.doFinal(decodedPassword);
			return new String(decodedData, StandardCharsets.UTF_8);
		} catch (NoSuchAlgorithmException | BadPaddingException |
				IllegalBlockSizeException | NoSuchPaddingException |
				InvalidAlgorithmParameterException | InvalidKeyException |
				UnrecoverableKeyException | IOException | CertificateException |
				KeyStoreException e) {
			e.printStackTrace();
			return "";
		}
	}


	/**
	 * Query 21 serves "kok" and query 20 serves every other locale. No rows throws
	 * FailedToSearchException(2), which ends the search.
	 */
	private ArrayList<String> getPronunciations(String word, String locale)
			throws FailedToSearchException
	{

		ArrayList<String> Pronunciations = new ArrayList<>();
		if (locale.equals("kok"))
		{
			cursor = db.rawQuery(getQuery(21), new String[]{word});
		} else
		{
			cursor = db.rawQuery(getQuery(20), new String[]{word});
		}
		int count = cursor.getCount();
		if (count == 0)
		{
			if (cursor != null)
			{
				cursor.close();
			}
			throw new FailedToSearchException(2);
		} else
		{
			cursor.moveToFirst();
			for (int i = 0; i < count; i++)
			{
				// Overwritten on each row, so pcb keeps the last row's column 0.
				pcb = cursor.getString(0);
				Pronunciations.add(cursor.getString(1));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return Pronunciations;
	}

	/**
	 * Only "en" has synonyms. The query binds the word twice, and column 1 of each row is
	 * collected.
	 */
	private ArrayList<String> getSynonyms(String word, String locale)
	{
		ArrayList<String> Synonyms = new ArrayList<>();

		if (locale.equals("en"))
		{
			cursor = db.rawQuery(getQuery(60), new String[]{word, word});
			int count = cursor.getCount();
			if (count == 0)
			{
				if (cursor != null)
				{
					cursor.close();
				}
				return Synonyms;
			}
			cursor.moveToFirst();
			for (int i = 0; i < count; i++)
			{
				Synonyms.add(cursor.getString(1));
				cursor.moveToNext();
			}
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return Synonyms;
	}

	/**
	 * Ignores both arguments and returns one placeholder MatchResult with an empty part of speech
	 * and no matches.
	 */
	private ArrayList<MatchResult> getMatches(String word, String locale)
	{

		ArrayList<MatchResult> matchResultArrayList = new ArrayList<>();
		MatchResult matchResult = new MatchResult();
		matchResult.setPos("");
		matchResult.setM(null);
		matchResultArrayList.add(matchResult);
		return matchResultArrayList;
	}

	/**
	 * The column layout depends on locale. For "en", part of speech is column 3, gender 4 and
	 * transliteration 2. Otherwise part of speech is 2 and gender 3, and there is no
	 * transliteration, so it is set empty. Column 0 is an id and column 1 the translation. No rows
	 * throws FailedToSearchException(2).
	 */
	private ArrayList<TranslationResult> getTranslations(String lexicalUnitId, String locale) throws
			FailedToSearchException
	{
		int ppl = -1;
		int ppt = 4, ppp = 2;
		if (locale.equals("en"))
		{
			cursor = db.rawQuery(getQuery(70), new String[]{lexicalUnitId});
			ppt = 4;
			ppl = 2;
			ppp = 3;
		} else
		{
			cursor = db.rawQuery(getQuery(71), new String[]{lexicalUnitId});
			ppt = 3;
			ppp = 2;
		}
		int count = cursor.getCount();
		if (count == 0)
		{
			if (cursor != null)
			{
				cursor.close();
			}
			throw new FailedToSearchException(2);
		}
		// Ids take the prefix of the opposite language: an "en" search turns id 15 into "kok15".
		String locale1 = "en";
		if (locale.equals("en"))
		{
			locale1 = "kok";
		}
		ArrayList<TranslationResult> translationResults = new ArrayList<>();
		TranslationResult translationResult = new TranslationResult();
		ArrayList<Translation> translations = new ArrayList<>();
		cursor.moveToFirst();
		// Integer codes index GrammarLabels. A code outside the array throws
		// ArrayIndexOutOfBoundsException, which search reports as code 2.
		String pos = GrammarLabels.PARTS_OF_SPEECH[cursor.getInt(ppp)];
		translationResult.setPos(pos);
		for (int i = 0; i < count; i++)
		{
			Translation translation = new Translation();
			translation.setId(locale1 + cursor.getString(0));
			translation.setTr(cursor.getString(1));
			if (ppl == -1)
			{
				translation.setTl("");
			} else
			{
				translation.setTl(cursor.getString(ppl));
			}
			translation.setG(GrammarLabels.GENDERS[cursor.getInt(ppt)]);
			translation.setN("");
			translation.setS("");
			String npos = GrammarLabels.PARTS_OF_SPEECH[cursor.getInt(ppp)];
			// Rows must be grouped by part of speech: codes 6, 6, 12 give a noun group of two and
			// a verb group of one.
			if (!pos.equals(npos))
			{
				translationResult.setTr(translations);
				translationResults.add(translationResult);
				translationResult = new TranslationResult();
				translationResult.setPos(npos);
				translations = new ArrayList<>();
				pos = npos;
			}
			translations.add(translation);
			cursor.moveToNext();
		}
		// Closes the last group, which the loop leaves open.
		translationResult.setTr(translations);
		translationResults.add(translationResult);
		if (cursor != null)
		{
			cursor.close();
		}
		return translationResults;
	}


	/**
	 * Throws code 0 when the database is not ready. It picks a random question, puts its answer in
	 * a random slot, and fills the other three slots from a second query. The non-"en" branch
	 * repeats this with queries 11, 13 and 15.
	 */
	public QuizResult getQuizQuestion(String locale) throws FailedToGetQuestionException
	{
		if (!DatabaseHelper.isDatabaseReady(prefs)) {
			throw new FailedToGetQuestionException(0);
		}

		QuizResult quizResult = new QuizResult();
		quizResult.setLc(locale);

		db = openSk1Database();
		try
		{
		HashMap<String, String> choices = new HashMap<>();
		if (locale.equals("en"))
		{
			cursor = db.rawQuery(getQuery(10), null);
			cursor.moveToFirst();
			int maxRowId = cursor.getInt(cursor.getColumnIndexOrThrow("maxid"));
			cursor.close();
			// Random id from 0 to 80% of the highest id: with maxid 1000 the rounded result is 0
			// to 800 inclusive.
			long id = (Math.round(Math.random() * maxRowId * 0.8));
			cursor = db.rawQuery(getQuery(12), new String[]{id + ""});
			cursor.moveToFirst();
			quizResult.setQ(cursor.getString(cursor.getColumnIndexOrThrow("q")));
			// The right answer lands in slot 0 to 3, each equally likely.
			quizResult.setA(Integer.valueOf((int) (Math.random() * 4) + ""));
			choices.put(quizResult.getA() + "", cursor.getString(cursor.getColumnIndexOrThrow("a")));
			int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("id2"));
			cursor.close();
			// The query receives round(0.7*id2), round(1.3*id2) and id2 as text; for example, id2
			// 100 binds "70", "130" and "100".
			cursor = db.rawQuery(getQuery(14), new String[]{Math.round(rowId * 0.7) + "", Math.round(rowId * 1.3) + "", rowId + ""});
			cursor.moveToFirst();
			// Fills the three non-answer slots from consecutive rows. The answer slot is skipped
			// without advancing the cursor, so keys "0" to "3" are all filled.
			for (int i = 0; i < 4; i++)
			{
				if (i == quizResult.getA())
				{
					continue;
				}
				choices.put(i + "", cursor.getString(cursor.getColumnIndexOrThrow("c")));
				cursor.moveToNext();
			}
		} else
		{
			cursor = db.rawQuery(getQuery(11), null);
			cursor.moveToFirst();
			int maxRowId = cursor.getInt(cursor.getColumnIndexOrThrow("maxid"));
			cursor.close();
			long id = (Math.round(Math.random() * maxRowId * 0.8));
			cursor = db.rawQuery(getQuery(13), new String[]{id + ""});
			cursor.moveToFirst();
			quizResult.setQ(cursor.getString(cursor.getColumnIndexOrThrow("q")));
			quizResult.setA(Integer.valueOf((int) (Math.random() * 4) + ""));
			choices.put(quizResult.getA() + "", cursor.getString(cursor.getColumnIndexOrThrow("a")));
			int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("id2"));
			cursor.close();
			cursor = db.rawQuery(getQuery(15), new String[]{Math.round(rowId * 0.7) + "", Math.round(rowId * 1.3) + "", rowId + ""});
			cursor.moveToFirst();
			for (int i = 0; i < 4; i++)
			{
				if (i == quizResult.getA())
				{
					continue;
				}
				choices.put(i + "", cursor.getString(cursor.getColumnIndexOrThrow("c")));
				cursor.moveToNext();
			}
		}
		quizResult.setC(choices);
		return quizResult;
		} catch (Exception e)
		{
			// A missing question row or fewer than three other choices surfaces as code 2.
			throw new FailedToGetQuestionException(2);
		} finally
		{
			// Runs on success too, closing the last cursor and the sk1 database.
			if (cursor != null)
			{
				cursor.close();
			}
			db.close();
		}
	}


	/**
	 * Uses local db and cursor variables, so the fields used by search are untouched. Matching is
	 * by prefix: "abc" binds "abc%". Latin-script input reads query 81 and, when that returns
	 * fewer than 10 rows, appends all rows of query 82. Devanagari input reads only query 83.
	 * Errors are printed rather than rethrown, and the suggestions gathered so far are returned.
	 */
	public AutoCompleteResult getAutoCompleteSuggestions(String query) throws AutoCompleteSuggestionsException
	{
		AutoCompleteResult autoCompleteResult = new AutoCompleteResult();
		autoCompleteResult.setQuery(query);
		ArrayList<String> suggestions = new ArrayList<>();
		SQLiteDatabase db = null;
		try
		{
			db = openSk1Database();
			if (!StringUtils.containsDevanagari(query))
			{
				Cursor cursor = db.rawQuery(getQuery(81), new String[]{query + "%"});
				int count = cursor.getCount();
				int i = 0;

				cursor.moveToFirst();
				while (i < count)
				{
					suggestions.add(cursor.getString(0));
					cursor.moveToNext();
					i++;
				}
				cursor.close();
				if (count < 10)
				{
					cursor = db.rawQuery(getQuery(82), new String[]{query + "%"});
					count = cursor.getCount();
					i = 0;
					cursor.moveToFirst();
					while (i < count)
					{
						suggestions.add(cursor.getString(0));
						cursor.moveToNext();
						i++;
					}
					cursor.close();
				}
			} else
			{
				Cursor cursor = db.rawQuery(getQuery(83), new String[]{query + "%"});
				int count = cursor.getCount();
				int i = 0;

				cursor.moveToFirst();
				while (i < count)
				{
					suggestions.add(cursor.getString(0));
					cursor.moveToNext();
					i++;
				}
				cursor.close();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// Set in finally so that a partial list survives an exception.
			autoCompleteResult.setSuggestions(suggestions);
			if (db != null)
			{
				db.close();
			}
		}
		return autoCompleteResult;
	}


	/**
	 * Defers a "kok" search until the Callable is called, for example by an executor.
	 */
	public Callable<SearchResult> searchCallable(String word) {
		return () -> searchKok(word);
	}


	private SearchResult searchKok(String word) throws Exception
	{
		return this.search(word, "kok");
	}

	/**
	 * The locale argument is not read; the language comes from the word's script, "kok" for
	 * Devanagari and "en" otherwise. Any exception, including the helpers' code-2 exceptions and
	 * SQL errors, becomes FailedToSearchException(2).
	 */
	public SearchResult search(String word, String locale) throws FailedToSearchException
	{

		if (!DatabaseHelper.isDatabaseReady(prefs))
		{
			throw new FailedToSearchException(0);
		}

		try
		{
			String locale1 = "en";
			if (StringUtils.containsDevanagari(word))
			{
				locale1 = "kok";
			}
			db = openSk1Database();
			SearchResult searchResult = new SearchResult();
			Query query = new Query();
			query.setQuery(word);
			query.setStatus(0);
			searchResult.setQ(query);
			Pronunciation pronunciation = new Pronunciation();
			pronunciation.setLocale(locale1);
			// Must run before getTranslations because it sets pcb.
			pronunciation.setPs(getPronunciations(word, locale1));
			// For example, locale "en" and pcb "42" give id "en42".
			pronunciation.setId(locale1 + pcb);
			ArrayList<Pronunciation> pronunciationArrayList = new ArrayList<>();
			pronunciationArrayList.add(pronunciation);
			searchResult.setP(pronunciationArrayList);
			searchResult.setT(getTranslations(pcb, locale1));
			searchResult.setM(getMatches(word, locale1));
			db.close();
			// sk2 holds synonyms and definitions; openSk2Database reuses the suffix loaded for
			// sk1.
			db = openSk2Database();
			searchResult.setS(getSynonyms(word, locale1));
			searchResult.setD(getDefinitions(word, locale1));
			db.close();
			return searchResult;
		} catch (Exception e)
		{
			throw new FailedToSearchException(2);
		} finally
		{
			// Closes again after the explicit closes; if opening failed and db is still null from
			// a first call, nothing is closed.
			if (db != null)
			{
				db.close();
			}
		}

		}

}
