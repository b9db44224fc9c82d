/*
 * Keeps call records in the SQLite table callLogTable and offers insert, rename, delete and query
 * operations on it, most of them keyed by the number column. open() must run first: it takes the
 * shared database from DatabaseHelper, and every other method uses the db field, which is null
 * until then. Before insert adds a row, it moves rows still stored under a umid to the real
 * number.
 */
package cn.beldano.um3.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.beldano.um3.toolKits.Logger;

import java.util.ArrayList;
import java.util.List;

public class CallLogDb {

	private Context context = null;
	private SQLiteDatabase db = null;
	private DatabaseHelper dbHelper = null;

	/**
	 * Adds an integer umid column to callLogTable, the column that insert, listByNumber and
	 * queryGroupedLogs read and write.
	 */
	public static String addUmidSql = "ALTER TABLE callLogTable ADD  umid INTEGER";

	public CallLogDb(Context context) {
		this.context = context;
	}

	/**
	 * Returns null until open() has been called.
	 */
	public SQLiteDatabase getDb() {
		return db;
	}

	/**
	 * Renames every row with this number, not only the latest one; the affected row count is only
	 * logged.
	 */
	public void updateNameByNumber(String name, String number) {
		Logger.printToStdout("name:" + name + " number:" + number);
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		int resultRowCount = db.update("callLogTable", cv, "number=?",
				new String[] { number });
		Logger.printToStdout("calllogdb updateNameByNumber resultRowCount:"
				+ resultRowCount);
	}

	/**
	 * Two steps run before the insert. Rows stored with the umid as their number are moved to the
	 * real number. A number equal to the umid is swapped for the real number found on an earlier
	 * row. Example: with umid 42 and number "555", rows whose number is "42" become number "555"
	 * with umid 42, and the new row is then inserted as "555".
	 */
	public void insert(String name, String number, int type,
			int duration, long date, long callFlow, int flowType,
			int syscallLogtype, int umid) {

		// 号码是umid更新calllog时候查询条件
		Cursor cur = db.query("callLogTable", new String[] { "name", "number",
				"umid", "date" }, "number=?",
				new String[] { umid + "" }, null, null, null);
		String m_name = "";
		String m_number = "";
		int m_umid = -1;
		long m_date = 0;
		Logger.printToStdout("insert Calllog name:" + name + " number:" + number
				+ " umid:" + umid);
		if (cur != null && cur.getCount() > 0) {
			Logger.printToStdout("insert Calllog cur.getCount():"
					+ cur.getCount());
			// 找到UMID与号码相同的 呼叫记录
			if (umid > 0) {
				// Runs only for a positive umid; each fetched row whose number text equals the
				// umid gets the caller's number and the umid.
				for (int c = 0; c < cur.getCount(); c++) {
					cur.moveToPosition(c); // 由于上面的语句已经query过了，所以这里不需要再查询一遍了
					m_name = cur.getString(0);
					m_number = cur.getString(1);
					m_umid = cur.getInt(2);
					m_date = cur.getLong(3);
					Logger.printToStdout("update Calllog m_name:" + m_name
							+ " m_number:" + m_number + " m_umid:" + m_umid);

					if (m_number.equals(umid + "")) {
						ContentValues cv = new ContentValues();
						cv.put("number", number);
						cv.put("umid", umid);
						// Matches on date and number, so only rows sharing both with the matched
						// row are rewritten.
						db.update("callLogTable", cv, "date=? AND number=?", new String[] { m_date + "", m_number });
					}
				}
			}
		}
		cur.close();
		// 找到与UMID数值相等的号码
		if (number.equals(umid + "") && umid > 0) {
			// Reached when the caller passed the umid itself as the number; the first row already
			// tagged with this umid supplies the real number, and if there is none the umid string
			// is stored as the number.
			cur = db.query("callLogTable", new String[] { "name", "number",
					"umid", "date" }, "umid=?",
					new String[] { umid + "" },
					null, null, null);
			Logger.printToStdout("get number insertCalllog number==umid  name:" + name + " number:" + number + " umid:" + umid);
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				m_name = cur.getString(0);
				m_number = cur.getString(1);
				m_umid = cur.getInt(2);
				Logger.printToStdout("get number insertCalllog m_name:" + m_name + " m_number:" + m_number + " m_umid:" + m_umid);
				// 找到与UMID数值相等的号码
				number = m_number;
			}
			cur.close();
		}

		// The new row is inserted whatever the steps above found; it never replaces an existing
		// row.
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("number", number);
		cv.put("type", type);
		cv.put("duration", duration);
		cv.put("date", date);
		cv.put("callFlow", callFlow);
		cv.put("flowType", flowType);
		cv.put("syscallLogtype", syscallLogtype);
		cv.put("umid", umid);
		db.insert("callLogTable", null, cv);
	}

	public boolean deleteByNumber(String number) {
		return db.delete("callLogTable", "number=? ",
				new String[] { number }) > 0;
	}

	/**
	 * Removes only rows matching number, type and date together, and returns true if at least one
	 * was removed; type and date are bound as strings.
	 */
	public boolean deleteRecord(String number, int type, long date) {
		return db
				.delete("callLogTable", "number=? and type=? AND date=?",
						new String[] { number, String.valueOf(type),
								String.valueOf(date) }) > 0;
	}

	// 根据标识查询单个呼叫记录
	public List<Object> listByNumber(String number) {
		// Rows come newest first and each column lands in a TaskInfo field: name to name, number
		// to path, type to count, duration to total, date to offset, callFlow to done, umid to
		// retries. No match gives an empty list.
		Cursor cursor = db.query("callLogTable", new String[] { "name",
				"number", "type", "duration", "date", "callFlow", "umid" },
				"number=?", new String[] { number }, null, null, "date DESC");
		List<Object> list = new ArrayList<Object>();
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int j = 0; j < cursor.getCount(); j++) {
				cursor.moveToPosition(j);
				TaskInfo task = new TaskInfo();
				task.setName(cursor.getString(0));
				task.setPath(cursor.getString(1));
				task.setCount(cursor.getInt(2));
				task.setTotal(cursor.getLong(3));
				task.setOffset(cursor.getLong(4));
				task.setDone(cursor.getLong(5));
				task.setRetries(cursor.getInt(6));
				list.add(task);
			}
		}
		cursor.close();
		return list;
	}

	public void open() {
		// getInstance is called and its result dropped; getDatabase then supplies db, the same two
		// calls ContactDb.open makes.
		DatabaseHelper.getInstance(context.getApplicationContext());
		db = DatabaseHelper.getDatabase();
	}

	/**
	 * Does nothing, so the shared database stays open after close().
	 */
	public void close() {
	}

	/**
	 * Returns false when the table was already empty, since only a positive delete count gives
	 * true.
	 */
	public boolean deleteAll() {
		boolean b = true;
		b = db.delete("callLogTable", null, null) > 0;
		return b;
	}

	/**
	 * Rows come newest first; the caller owns the returned cursor and must close it.
	 */
	public Cursor queryLogs() {
		Cursor cursor = db.query("callLogTable", new String[] { "name",
				"number", "type", "duration", "date", "callFlow" }, null,
				null, null, null, "date DESC");
		return cursor;
	}

	public Cursor queryGroupedLogs() {
		// Subquery a keeps one row per number, and subquery b counts all rows per number as aaaa,
		// so columns 0 to 7 are name, number, type, duration, date, callFlow, count and umid.
		// Example: three calls with number "555" give one row with aaaa 3; which of the three
		// supplies name and date is left to SQLite's GROUP BY.
		String sql = "SELECT a.name,a.number,a.type,a.duration,a.date,a.callFlow "
				+ ",b.aaaa,a.umid "
				+ " FROM "
				+ "(SELECT * FROM callLogTable GROUP BY number ORDER BY date desc) a "
				+ "LEFT JOIN "
				+ "(SELECT number,count(*)aaaa FROM callLogTable  GROUP BY number) b "
				+ "ON a.number = b.number";
		return db.rawQuery(sql, null);
	}

	/**
	 * Only rows whose type is 7, newest first; the caller closes the cursor.
	 */
	public Cursor queryType7Logs() {
		Cursor cursor = db.query("callLogTable", new String[] { "name",
				"number", "type", "duration", "date" }, "type=7", null, null,
				null, "date DESC");
		return cursor;
	}

	/**
	 * 删除 type 为 7 的记录
	 */
	public synchronized void deleteType7() {
		// Synchronized on this instance, so concurrent deleteType7 calls on one CallLogDb run one
		// at a time.
		db.execSQL("delete from callLogTable where type=7");
	}

	/*
	 * Other names callers use.
	 */
	public boolean deleteCallLogs(String number) {
		return deleteByNumber(number);
	}

	public boolean delete(String number) {
		return deleteByNumber(number);
	}

	public boolean delete(String number, int type, long date) {
		return deleteRecord(number, type, date);
	}

	public boolean deleteCallLogOfAll(String number, int type, long date) {
		return deleteRecord(number, type, date);
	}

	public List<Object> load(String number) {
		return listByNumber(number);
	}

	/**
	 * Callers do their writes between the two calls; endTransaction commits them.
	 */
	public void beginTransaction() {
		db.beginTransaction();
	}

	public void endTransaction() {
		// SQLiteDatabase rolls back on endTransaction unless setTransactionSuccessful ran first,
		// so this order keeps every write made since beginTransaction.
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
