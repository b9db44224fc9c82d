package cn.beldano.um3.data.circle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.beldano.um3.data.DatabaseHelper;

/**
 * The "circleconfig" table: one row recording the device the circles data was set up on. open()
 * must run first.
 */
public class CircleConfigDao {

	public static String createTableSql = "CREATE TABLE IF NOT EXISTS circleconfig"
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,deviceinfo TEXT)";

	private SQLiteDatabase database = null;
	private Context context = null;

	public CircleConfigDao(Context context) {
		this.context = context;
	}

	public void open() {
		DatabaseHelper.getInstance(context.getApplicationContext());
		database = DatabaseHelper.getDatabase();
	}

	/**
	 * The database is shared and stays open.
	 */
	public void close() {
	}

	public boolean hasRecord() {
		Cursor c = database.query("circleconfig", new String[] { "deviceinfo" }, null, null, null, null, null);
		boolean result = c != null && c.getCount() > 0;
		if (c != null) {
			c.close();
		}
		return result;
	}

	public void save(String deviceInfo) {
		ContentValues cv = new ContentValues();
		cv.put("deviceinfo", deviceInfo);
		database.insert("circleconfig", null, cv);
	}
}
