package com.branelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branelia.BraneliaApp;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A keyed object store on SQLite: one row per (class name, key) holding the object as JSON.
 * An object's key is its first declared non-static String field whose name ends with "Id"
 * (for MooerSongListResponse, sheetId). Writes run on one background thread; queries run on the
 * same thread and wait for it, so a query always sees the writes queued before it.
 * All values go into SQL as parameters.
 */
public class GyObjectDbManger {
	private static final String DB_NAME = "gy_objects.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "objects";

	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	private static DbHelper helper;

	private static synchronized SQLiteDatabase getDb() {
		if (helper == null) {
			helper = new DbHelper(BraneliaApp.getInstance());
		}
		return helper.getWritableDatabase();
	}

	/** Stores (or replaces) the object under its class and key in the background. */
	public static void addAsync(final Object obj) {
		if (obj == null) {
			return;
		}
		final String key = keyOf(obj);
		if (key == null) {
			GyLog.d("GyObjectDbManger", "no key for " + obj.getClass().getName());
			return;
		}
		final String json = GsonHelper.toJson(obj);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					ContentValues values = new ContentValues();
					values.put("cls", obj.getClass().getName());
					values.put("k", key);
					values.put("json", json);
					getDb().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** The object stored for the class and key, or null. */
	public static <T> T query(final Class<T> cls, final String key) {
		if (cls == null || key == null) {
			return null;
		}
		try {
			String json = executor.submit(new Callable<String>() {
				@Override
				public String call() {
					Cursor c = getDb().query(TABLE, new String[] { "json" }, "cls=? AND k=?",
							new String[] { cls.getName(), key }, null, null, null);
					try {
						return c.moveToFirst() ? c.getString(0) : null;
					} finally {
						c.close();
					}
				}
			}).get();
			return json == null ? null : GsonHelper.getGson().fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String keyOf(Object obj) {
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers()) && f.getName().endsWith("Id")) {
					try {
						f.setAccessible(true);
						return (String) f.get(obj);
					} catch (IllegalAccessException e) {
						return null;
					}
				}
			}
		}
		return null;
	}

	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (cls TEXT NOT NULL, k TEXT NOT NULL, json TEXT, PRIMARY KEY (cls, k))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}
}
