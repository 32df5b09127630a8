package com.branelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.WordModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Local dictionary of the words met in captions (word, phonetics, Chinese meaning), filled from
 * getWordsTranslation. Each user of it opens a manager and closes it with closeDB.
 */
public class WordDbManager {

	private static final String DB_NAME = "words.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "words";

	private final WordDbHelper helper;
	private SQLiteDatabase db;

	public WordDbManager(Context context) {
		helper = new WordDbHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		db = helper.getWritableDatabase();
	}

	/** The stored entry of a word (case-insensitive), or null when it is not stored. */
	public WordModel getWordInfo(String word) {
		if (TextUtils.isEmpty(word)) {
			return null;
		}
		Cursor c = db.query(TABLE, new String[] { "word", "volume", "ch" }, "lower_word = ?",
				new String[] { normalize(word) }, null, null, null, "1");
		try {
			if (c.moveToFirst()) {
				WordModel model = new WordModel();
				model.key = c.getString(0);
				model.volume = c.getString(1);
				model.ch = c.getString(2);
				return model;
			}
			return null;
		} finally {
			c.close();
		}
	}

	/** Stores (or replaces) the entry of a word. */
	public void storeWordInfo(WordModel info) {
		if (info == null || TextUtils.isEmpty(info.key)) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("lower_word", normalize(info.key));
		values.put("word", info.key);
		values.put("volume", info.volume);
		values.put("ch", info.ch);
		db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The words of the captions that are not stored yet, comma-separated, each once ("" if none). */
	public String getNewWords(ArrayList<HDCaptionModel> captions) {
		LinkedHashSet<String> words = new LinkedHashSet<String>();
		if (captions != null) {
			for (HDCaptionModel caption : captions) {
				for (String w : caption.getContent().split("[^A-Za-z'\\-]+")) {
					String word = w.replaceAll("^['\\-]+|['\\-]+$", "");
					if (word.length() > 0 && !words.contains(normalize(word)) && getWordInfo(word) == null) {
						words.add(normalize(word));
					}
				}
			}
		}
		return TextUtils.join(",", words);
	}

	/** Whether the lesson's captions hold words that are not stored yet. */
	public boolean hasNewWords(HDLessonInfoModel lesson) {
		return lesson != null && !TextUtils.isEmpty(getNewWords(lesson.hdCaptionModels));
	}

	public void closeDB() {
		if (db != null && db.isOpen()) {
			db.close();
		}
		db = null;
		helper.close();
	}

	private static String normalize(String word) {
		return word.trim().toLowerCase(Locale.US);
	}

	static class WordDbHelper extends SQLiteOpenHelper {
		WordDbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (lower_word TEXT PRIMARY KEY, word TEXT, volume TEXT, ch TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}
}
