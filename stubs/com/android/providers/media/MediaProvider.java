// Stand-in for the device's media store (authority "media"), which Robolectric does not have:
// each video query is answered from a table of the video files found under external storage
// at the time of the query. The start and the tests register it with Robolectric.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

public class MediaProvider extends ContentProvider {

	private static final String VIDEO_NAME = "(?i).+\\.(avi|mp4|flv|mkv|mov|mpg|mpeg|wmv|3gp)";
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		db.delete("video", null, null);
		scan(Environment.getExternalStorageDirectory());
		// Every URI, images or audio too, reads this video table here; Android's provider picks
		// the table by URI.
		String last = uri.getLastPathSegment();
		if (last.matches("\\d+")) {
			selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { last });
		}
		return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
	}

	private void scan(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				scan(file);
			} else if (file.getName().matches(VIDEO_NAME)) {
				ContentValues values = new ContentValues();
				values.put("_data", file.getPath());
				values.put("_display_name", file.getName());
				db.insert("video", null, values);
			}
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
