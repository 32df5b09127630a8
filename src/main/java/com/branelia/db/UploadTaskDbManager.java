package com.branelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branelia.upload.UploadTask;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;

/**
 * Persisted queue of the upload tasks (class name + JSON), so pending uploads survive a restart.
 * getTask gives the highest priority first, then the oldest.
 */
public class UploadTaskDbManager {

	private static final String DB_NAME = "upload_tasks.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "upload_task";

	private final SQLiteDatabase db;

	public UploadTaskDbManager(Context context) {
		db = new UploadTaskDbHelper(context).getWritableDatabase();
	}

	public synchronized void addTask(UploadTask task) {
		ContentValues values = new ContentValues();
		values.put("md5", task.createMd5());
		values.put("class_name", task.getClass().getName());
		values.put("priority", task.getPriority().ordinal());
		values.put("content", GsonHelper.toJson(task));
		values.put("created", System.currentTimeMillis());
		db.insert(TABLE, null, values);
	}

	public synchronized void deleteTask(UploadTask task) {
		db.delete(TABLE, "md5 = ?", new String[] { task.createMd5() });
	}

	/** The next task to send (not removed), or null when the queue is empty. */
	public synchronized UploadTask getTask() {
		Cursor c = db.query(TABLE, new String[] { "_id", "class_name", "content" }, null, null, null, null,
				"priority DESC, _id ASC");
		try {
			while (c.moveToNext()) {
				try {
					Class<?> cls = Class.forName(c.getString(1));
					return (UploadTask) GsonHelper.getGson().fromJson(c.getString(2), cls);
				} catch (Exception e) {
					// A row that can no longer be read is dropped so it does not block the queue.
					GyLog.d("UploadTaskDbManager drop unreadable task:" + c.getString(1));
					db.delete(TABLE, "_id = ?", new String[] { String.valueOf(c.getLong(0)) });
				}
			}
			return null;
		} finally {
			c.close();
		}
	}

	public synchronized long getTaskCount() {
		return DatabaseUtils.queryNumEntries(db, TABLE);
	}

	static class UploadTaskDbHelper extends SQLiteOpenHelper {
		UploadTaskDbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 TEXT, class_name TEXT,"
					+ " priority INTEGER, content TEXT, created INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}
}
