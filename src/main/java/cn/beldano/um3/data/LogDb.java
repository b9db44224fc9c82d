/*
 * Stores text log lines with timestamps in logTable and reads them back in pages of 300, newest
 * first; open() must run before any other method.
 */
package cn.beldano.um3.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LogDb {
	private Context context = null;
	private SQLiteDatabase db = null;
	private DatabaseHelper dbHelper = null;
	public LogDb(Context context) {
		this.context = context;
	}
	public Cursor queryPage(int currentPage) {
		// Page numbers start at 1: page 1 maps to LIMIT "0,300" and page 3 to "600,300".
		Cursor cursor = db.query(
				"logTable",
				new String[] { "content", "timestamp" }, null, null, null,
				null, "timestamp desc", (currentPage - 1) * 300 + "," + "300");
		return cursor;
	}
	
	public void open() {
		// Opens its own DatabaseHelper rather than the shared instance, so close() releases this
		// connection by closing both helper and db.
		dbHelper = new DatabaseHelper(context);
		db = dbHelper.getWritableDatabase();
	}
	
	public void insertLog(String string,long time) {
		// A failure is printed and swallowed, so the caller never sees an error for a lost log
		// line.
		try {
			db.execSQL("insert into logTable(content,timestamp) values (?,?)",new String[]{string,String.valueOf(time)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void close() {
		dbHelper.close();
		db.close();
	}

	public void clear() {
		db.delete("logTable", null, null);
	}
	
	public int getPageCount() {
		String sql = "select count(*) from logTable";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		int pageCount = (int) Math.ceil(count / 300.0);
		// An empty table still reports one page; 301 rows give ceil(1.003), which is 2.
		pageCount = pageCount == 0 ? 1 : pageCount;
		cursor.close();
		return pageCount;
	}

	public void addLog(String string,long time) {
		insertLog(string, time);
	}
}
