/*
 * Data access over messageDetailTable in the shared database from DatabaseHelper. open() must come
 * first, because db stays null until then. Updates and deletes select rows by address and date,
 * while query(umid) matches key1. All inserts funnel into insertDetailFull, and the many
 * short-named methods near the end forward to the core methods. release and its close aliases do
 * not close the shared database.
 */
package cn.beldano.um3.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.beldano.um3.toolKits.Logger;

public class MessageDetailDB {

	private Context context = null;
	/**
	 * Null until open(); every query, insert, update and delete dereferences it.
	 */
	private SQLiteDatabase db = null;
	public MessageDetailDB(Context context) {
		this.context = context;
	}

	public Cursor query(int umid) {
		Logger.printToStdout("messageDetailDB queryDataByUmid umid:" + umid);
		// Columns come back in this fixed order, which getLastMessage reads by index. Rows are
		// sorted oldest first.
		Cursor cursor = db.query("messageDetailTable", new String[] {
				"address", "status", "date", "body", "msg_status", "remark",
				"key0", "key1", "key2" }, "key1=?",
				new String[] { umid + "" }, null,
				null, "date asc");
		return cursor;
	}

	public boolean deleteByAddress(String number) {
		// True when at least one row was removed; a number with no rows gives false.
		return db.delete("messageDetailTable",
				"address=?", new String[] { number }) > 0;
	}

	/**
	 * Both values are compared as text, so the row must match status and date exactly.
	 */
	public boolean deleteByStatusAndDate(int status, long date) {
		return db
				.delete("messageDetailTable",
						"status=? and date=?",
						new String[] { Integer.toString(status),
								Long.toString(date) }) > 0;
	}

	public void release() {
	}

	public void open() {
		db = DatabaseHelper.getDatabase();
	}

	public void updateStatus(int status, String number, long date) {
		// status and date are spliced into the SQL text as numbers, while the address is passed as
		// a bound argument.
		String s = "update messageDetailTable set status=" + status
				+ " where date=" + date + " and address=?";
		db.execSQL(s, new Object[] { number });
	}

	public void updateSaveState(int saveState, String number, long date) {
		Logger.printToStdout("updateSaveState number:" + number + " date:" + date);
		ContentValues values = new ContentValues();
		values.put("msg_status", saveState);

		// The order must match the placeholders: date first, then address.
		String[] s = { String.valueOf(date), number };
		// resultrow is 0 when no row has that exact date and address; nothing else signals a miss.
		int resultrow = db.update("messageDetailTable", values,
				"date=? And address=?", s);
		Logger.printToStdout("updateSaveState resultrow:" + resultrow);

	}

	// 更新文件的保存状态和本地路径
	public void updateLocalPath(int saveState, String number, long date,
			String localpath) {
		Logger.printToStdout("updateFileSaveState localpath:" + localpath + " number:"
				+ number + " date:" + date);
		ContentValues values = new ContentValues();
		values.put("msg_status", saveState);
		// key0 holds the local file path, the same column that insertDetailFull fills from its key
		// argument.
		values.put("key0", localpath);

		String[] s = { String.valueOf(date), number };
		int resultrow = db.update("messageDetailTable", values,
				"date=? And address=?", s);
		Logger.printToStdout("updateFileSaveState resultrow:" + resultrow);
	}

	/**
	 * key is stored in key1 as text, e.g. 1024 becomes "1024", matching query(umid). remark
	 * and key0 are left empty.
	 */
	public void insertDetail(int status, String content, long date,
			String number, int msg_status, int key) {
		insertDetailFull(status, content, date, number, msg_status, "", "",
				key + "", "");
	}

	public void insertDetail(int status, String content, long date,
			String number, int msg_status, String remark, String key, int key2) {
		insertDetailFull(status, content, date, number, msg_status, remark,
				key, key2 + "", "");
	}

	/**
	 * Arguments map to columns as follows: key goes to key0 and key2 to key1, while remark is
	 * written to both remark and key2. key3 is not stored. So insertDetail(..., "r", "k", 7)
	 * stores "k" in key0, "7" in key1 and "r" in remark and key2.
	 */
	public void insertDetailFull(int status, String content, long date,
			String number, int msg_status, String remark, String key,
			String key2, String key3) {

		Logger.info("messagedetail insert data content:" + content + " number:"
				+ number);
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		cv.put("date", date);
		cv.put("body", content);
		cv.put("address", number);
		cv.put("msg_status", msg_status);
		cv.put("remark", remark);
		cv.put("key0", key);
		cv.put("key1", key2);
		cv.put("key2", remark);
		db.insert("messageDetailTable", null, cv);
	}

	// 根据umid更新详情中的号码
	public void updateAddressByUmid(String senderAddress, int uMeetingID) {
		ContentValues values = new ContentValues();
		values.put("address", senderAddress);
		String[] st = { String.valueOf(uMeetingID) };
		// The umid is matched against the address column as text. For example, uMeetingID 1024
		// updates only rows whose address is "1024", replacing it with senderAddress.
		int ret = db.update("messageDetailTable", values, "address=?  ", st);
		Logger.printToStdout(" messagedetail db updateNumberByUmid updateDataRow:"
				+ ret);
	}

	/**
	 * Same column order and ascending date order as query(umid), so the last cursor row is the
	 * newest message.
	 */
	public Cursor queryDataByNumber(String number) {
		Logger.printToStdout("messageDetailDB queryData number:" + number);
		Cursor cursor = db.query("messageDetailTable", new String[] {
				"address", "status", "date", "body", "msg_status", "remark",
				"key0", "key1", "key2" }, "address=?",
				new String[] { number }, null,
				null, "date asc");
		return cursor;
	}

	/**
	 * Returns null when the number has no rows. Otherwise only the newest row is read.
	 */
	public Message getLastMessage(String number) {
		Message msg = null;
		Cursor cursor = queryDataByNumber(number);
		if (cursor.getCount() > 0) {
			msg = new Message();

			cursor.moveToLast();

			// Columns 0 to 3 are address, status, date and body; they fill Message's sender,
			// count, size and extra.
			String sender = cursor.getString(0);
			int count = cursor.getInt(1);
			long size = cursor.getLong(2);
			String extra = cursor.getString(3);
			msg.setSender(sender);
			msg.setCount(count);
			msg.setSize(size);
			msg.setExtra(extra);
		}
		// Closed on both paths, so callers get a plain Message or null and never an open cursor.
		cursor.close();

		return msg;
	}

	/*
	 * Other names callers use. Every card, image, voice, file or location row goes through the
	 * eight-argument insertDetail; every (state, number, date) update sets msg_status.
	 */
	public void openDb() {
		open();
	}

	public void close() {
		release();
	}

	public void closeDb() {
		release();
	}

	/**
	 * Callers do their writes between the two calls; endTransaction commits them.
	 */
	public void beginTransaction() {
		// Writes made through this class between this call and endTransaction share one
		// transaction on the shared db.
		db.beginTransaction();
	}

	public void endTransaction() {
		// Marking success just before ending leaves no rollback path here; whatever was written is
		// committed.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Matches on key1, like query(umid), not on address.
	 */
	public Cursor queryByUmid(int umid) {
		return query(umid);
	}

	public boolean deleteAllMessages(String number) {
		return deleteByAddress(number);
	}

	public boolean deleteMessage(int status, long date) {
		return deleteByStatusAndDate(status, date);
	}

	/**
	 * Rewrites the address column via updateAddressByUmid; no separate name column is written.
	 */
	public void saveName(String senderAddress, int uMeetingID) {
		updateAddressByUmid(senderAddress, uMeetingID);
	}

	public void updateCardState(int saveState, String number, long date) {
		updateSaveState(saveState, number, date);
	}

	public void updateState(int saveState, String number, long date) {
		updateSaveState(saveState, number, date);
	}

	public void updateMessageStatus(int saveState, String number, long date) {
		updateSaveState(saveState, number, date);
	}

	public void updateFlag(int saveState, String number, long date) {
		updateSaveState(saveState, number, date);
	}

	/**
	 * Six-argument form: key is stored as text in key1, and key0 and remark stay empty.
	 */
	public void insert(int status, String content, long date,
			String number, int msg_status, int key) {
		insertDetail(status, content, date, number, msg_status, key);
	}

	public void insert(int status, String content, long date,
			String number, int msg_status, String remark, String key, int key2) {
		insertDetail(status, content, date, number, msg_status, remark, key, key2);
	}

	/**
	 * key goes to key0, key2 to key1, and remark to both remark and key2.
	 */
	public void insertMedia(int status, String content, long date,
			String number, int msg_status, String remark, String key, int key2) {
		insertDetail(status, content, date, number, msg_status, remark, key, key2);
	}

	public void saveVoiceMessage(int status, String content, long date,
			String number, int msg_status, String remark, String key, int key2) {
		insertDetail(status, content, date, number, msg_status, remark, key, key2);
	}

	public void insertMessage(int status, String content, long date,
			String number, int msg_status, String remark, String key, int key2) {
		insertDetail(status, content, date, number, msg_status, remark, key, key2);
	}

	public void addDetail(int status, String content, long date,
			String number, int msg_status, String remark, String key, int key2) {
		insertDetail(status, content, date, number, msg_status, remark, key, key2);
	}

	/**
	 * Null when the number has no rows; otherwise holds the newest row's fields.
	 */
	public Message findMessage(String number) {
		return getLastMessage(number);
	}

	/**
	 * Same as deleteAllMessages: removes every row for that address.
	 */
	public boolean deleteMessages(String number) {
		return deleteByAddress(number);
	}
}
