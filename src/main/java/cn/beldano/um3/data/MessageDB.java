package cn.beldano.um3.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.beldano.um3.toolKits.Logger;

/**
 * Conversation list in messageTable, one row per conversation, keyed by number or umid together
 * with messagelogtype. db stays null until open() is called, so every other method needs open()
 * first.
 */
public class MessageDB {

	private Context context = null;
	private SQLiteDatabase db = null;
	private MessageDetailDB detailDB = null;

	/**
	 * Also creates the detail store; open() opens both against the same database.
	 */
	public MessageDB(Context context) {
		this.context = context;
		detailDB = new MessageDetailDB(context);
	}

	// 更新类型为1的会话的最后一条消息
	public void updateCircleRequest(long lastDate, String lastContent) {
		ContentValues cv = new ContentValues();
		cv.put("lastDate", lastDate);
		cv.put("lastContent", lastContent);
		db.update("messageTable", cv, "messagelogtype =?", new String[] { "1" });
	}

	// 更新类型为2的会话的最后一条消息
	public void updateCardRequest(long lastDate, String lastContent) {
		ContentValues cv = new ContentValues();
		cv.put("lastDate", lastDate);
		cv.put("lastContent", lastContent);
		db.update("messageTable", cv, "messagelogtype =?", new String[] { "2" });
	}

	// 清除某个人的未读标志
	public void clearUnread(String number) {
		String s = "update messageTable set unreadNum=0 where number=?";
		db.execSQL(s, new Object[] { number });
	}

	// 清除某类消息的未读标志
	public void markRead(int messagelogtype) {
		String s = "update messageTable set unreadNum=0 where messagelogtype="
				+ messagelogtype;
		db.execSQL(s);
	}

	public void insertMessage(String name, String number, String lastContent,
			long lastDate, int messagelaststatus, int umid, boolean isSend,
			int messagelogtype) {
		// Carries the stored unread count over to the new row: a received message adds one, a sent
		// one keeps the count as it is.
		Cursor c = queryByNumberAndType(number, messagelogtype);
		int unread = 0;
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			if (!isSend) {
				unread = c.getInt(c.getColumnIndex("unreadNum"));
				unread++;
			} else {
				unread = c.getInt(c.getColumnIndex("unreadNum"));
			}
		}
		c.close();

		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("number", number);
		cv.put("unreadNum", unread);
		cv.put("lastContent", lastContent);
		cv.put("lastDate", lastDate);
		cv.put("messagelastStatus", messagelaststatus);
		cv.put("date", lastDate);
		cv.put("umid", umid);
		cv.put("messagelogtype", messagelogtype);

		db.insert("messageTable", null, cv);
	}

	/**
	 * Matches by umid within messagelogtype 0 only. unread replaces the stored count; it is not
	 * added to it.
	 */
	public void updateRow(String number, int unread, String lastContent,
			int messagelaststatus, long lastDate, int umid, String name) {
		ContentValues values = new ContentValues();
		values.put("unreadNum", unread);
		values.put("lastContent", lastContent);
		values.put("messagelastStatus", messagelaststatus);
		values.put("lastDate", lastDate);
		values.put("number", number);
		values.put("name", name);
		int ret = db.update("messageTable", values,
				"umid=? And messagelogtype=? ",
				new String[] { String.valueOf(umid), String.valueOf(0) });
		Logger.printToStdout( " message db updateDataRow:" + ret);
	}

	/**
	 * Creates or updates the row for umid and type. While this umid is the open conversation,
	 * unread is kept at 0. Otherwise a received message adds one and a sent one leaves the count
	 * unchanged.
	 */
	public void saveMessage(String name, String number, String lastContent,
			long lastDate, int messagelaststatus, int umid, boolean isSend,
			int messagelogtype) {
		// 判断该会话是否已经在数据库里存在
		Cursor c = queryByUmidAndType(umid, messagelogtype);

		Logger.printToStdout("umid:" + umid + " currentMessageUMid:"
				+ MyApp.instance.currentMessageUmid + " c.getcount:"
				+ c.getCount() + " number:" + number);
		// A null name falls back to the umid as text, e.g. umid 1024 gives "1024".
		if (name == null) {
			name = umid + "";
		}

		// A name that is only the number, empty, or the umid is treated as a placeholder, so a
		// matching contact's name is used instead.
		if (number.equals(name) || "".equals(name) || (umid + "").equals(name)) {
			User u = MyApp.instance.findUserByNumber(number);
			if (u != null)
				name = u.getName();
		}
		if (umid != MyApp.instance.currentMessageUmid) {// 非当前会话，累计未读数
			if (c != null && c.getCount() > 0) {
				int unread = 0;
				c.moveToFirst();
				if (!isSend) {
					unread = c.getInt(c.getColumnIndex("unreadNum"));
					unread++;
				} else {
					unread = c.getInt(c.getColumnIndex("unreadNum"));
				}

				// Column 0 is name and 1 is number, following the projection order in
				// queryByUmidAndType.
				String target_number = c.getString(1);
				String target_name = c.getString(0);
				Logger.printToStdout( " umid != MyApp.myApp.currentMessageUMid number_exist:"
						+ target_number + " name_exist:" + target_name + " name:" + name);
				// The stored number is kept when it differs and is longer, e.g. stored "0086123"
				// replaces incoming "123".
				if (!target_number.equals(number)
						&& target_number.length() > number.length()) {
					number = target_number;
				}

				// A placeholder name gives way to the stored name, so a real name already saved is
				// not overwritten.
				if (name.equals(String.valueOf(umid))
						|| name.equals(number)) {
					name = target_name;
				}

				// number is trimmed before saving, as querySession trims its argument before
				// matching.
				updateRow(number.trim(), unread, lastContent, messagelaststatus,
						lastDate, umid, name);
			} else {
				int unread = 0;
				// First row for this conversation: a received message starts at 1 unread, a sent
				// one at 0.
				if (!isSend) {
					unread = 1;
				} else {
					unread = 0;
				}
				ContentValues cv = new ContentValues();
				cv.put("name", name);
				cv.put("number", number.trim());
				cv.put("unreadNum", unread);
				cv.put("lastContent", lastContent);
				cv.put("lastDate", lastDate);
				cv.put("messagelastStatus", messagelaststatus);
				cv.put("date", lastDate);
				cv.put("umid", umid);
				cv.put("messagelogtype", messagelogtype);

				db.insert("messageTable", null, cv);
			}

		} else {// 当前会话，未读数清零
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();

				String target_number = c.getString(1);
				String target_name = c.getString(0);
				Logger.printToStdout( " umid == MyApp.myApp.currentMessageUMid number_exist:"
						+ target_number + " name_exist:" + target_name + " name:" + name);
				if (!target_number.equals(number)
						&& target_number.length() > number.length()) {
					number = target_number;
				}

				if (name.equals(String.valueOf(umid))
						|| name.equals(number)) {
					name = target_name;
				}

				updateRow(number.trim(), 0, lastContent, messagelaststatus,
						lastDate, umid, name);
			} else {

				ContentValues cv = new ContentValues();
				cv.put("name", name);
				cv.put("number", number.trim());
				cv.put("unreadNum", 0);
				cv.put("lastContent", lastContent);
				cv.put("lastDate", lastDate);
				cv.put("messagelastStatus", messagelaststatus);
				cv.put("date", lastDate);
				cv.put("umid", umid);
				cv.put("messagelogtype", messagelogtype);

				db.insert("messageTable", null, cv);
			}
		}

		c.close();
	}

	/**
	 * Returns how many rows were removed.
	 */
	public int deleteType(int messagetype) {
		return db.delete("messageTable", "messagelogtype=?",
				new String[] { String.valueOf(messagetype) });
	}

	// 删除某个号码的会话，类型为0时同时删除其消息详情
	public void deleteMessages(String number, int messagelogtype) {
		if (messagelogtype == 0) {
			detailDB.deleteByAddress(number);
		}
		db.delete("messageTable", "number=? and messagelogtype =?",
				new String[] { number, String.valueOf(messagelogtype) });
	}

	/**
	 * Both number and lastDate must match exactly. Returns the number of rows removed.
	 */
	public int deleteMessage(String number, long date) {
		String[] columns = new String[] { "name", "number", "lastDate" };
		String[] selectionArgs = { number, String.valueOf(date) };

		db.query("messageTable", columns, "number=? And lastDate=?",
				selectionArgs, null, null, null);
		int row = db.delete("messageTable", "number=? And lastDate=?",
				new String[] { number, String.valueOf(date) });
		if (row > 0) {
			System.out.println("==========删除一条消息记录====" + row);
		}
		return row;
	}

	/**
	 * Both stores share the database from DatabaseHelper.
	 */
	public void open() {
		db = DatabaseHelper.getDatabase();
		detailDB.open();
	}

	public void release() {
	}

	/**
	 * Newest conversation first. The caller closes the cursor.
	 */
	public Cursor queryConversations() {
		Cursor cursor = db.query(
				"messageTable",
				new String[] { "_id", "name", "number", "unreadNum", "date",
						"lastContent", "lastDate", "messagelastStatus",
						"umid", "messagelogtype" }, null, null, null, null,
				"lastDate desc");

		return cursor;
	}

	// 根据号码和类型查询会话
	public Cursor querySession(String number, int messagelogtype) {
		Logger.printToStdout( "queryMessageIsExist number:" + number + "=====");
		Cursor c = db.query(
				"messageTable",
				new String[] { "name", "number", "messagelastStatus", "umid",
						"unreadNum" }, "number=? And messagelogtype=?",
				new String[] { number.trim(), String.valueOf(messagelogtype) },
				null, null, null);
		return c;
	}

	// 根据uMeetingID和类型查询会话
	public Cursor queryByUmidAndType(int uMeetingID, int messagelogtype) {
		Logger.printToStdout( "MessageIsExist umid:" + uMeetingID
				+ "=====");
		Cursor c = db.query(
				"messageTable",
				new String[] { "name", "number", "messagelastStatus", "umid",
						"unreadNum" }, "umid=? And messagelogtype=?",
				new String[] { String.valueOf(uMeetingID),
						String.valueOf(messagelogtype) }, null, null, null);
		return c;
	}

	// 根据号码和类型查询会话
	public Cursor queryByNumberAndType(String number, int messagelogtype) {

		Cursor c = db.query(
				"messageTable",
				new String[] { "name", "number", "messagelastStatus", "umid",
						"unreadNum" }, "number=? and messagelogtype=?",
				new String[] { number, String.valueOf(messagelogtype) }, null,
				null, null);
		return c;
	}

	// 根据号码、uMeetingID和类型查询会话
	public Cursor queryByNumberUmidAndType(int uMeetingID, String senderNumber,
			String messagetype) {

		Cursor c = db.query(
				"messageTable",
				new String[] { "name", "number", "messagelastStatus", "umid" },
				"number=? and umid=? And messagelogtype=?", new String[] {
						senderNumber, Integer.toString(uMeetingID),
						messagetype }, null, null, null);
		return c;
	}

	/** 判断数据库中是否存在类型为1的记录 */
	public boolean existsCircleRequest() {
		Cursor cursor = db.query("messageTable", new String[] { "lastContent",
				"lastDate", "_id" }, "messagelogtype=?",
				new String[] { "1" }, null, null, null);
		boolean newone = cursor == null ? false : cursor.getCount() > 0;
		cursor.close();
		return newone;
	}

	/** 判断数据库中是否存在类型为2的记录 */
	public boolean existsCardRequest() {
		Cursor cursor = db.query("messageTable", new String[] { "lastContent",
				"lastDate", "_id" }, "messagelogtype=?",
				new String[] { "2" }, null, null, null);
		boolean newone = cursor == null ? false : cursor.getCount() > 0;
		cursor.close();
		return newone;
	}

	/*
	 * Other names callers use. Type 1 rows are the circle-request entry, type 2 the card-request
	 * entry; every eight-argument save goes through saveMessage.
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

	public void saveSession(String name, String number, String lastContent,
			long lastDate, int messagelaststatus, int umid, boolean isSend,
			int messagelogtype) {
		saveMessage(name, number, lastContent, lastDate, messagelaststatus, umid, isSend, messagelogtype);
	}

	public void saveRequest(String name, String number, String lastContent,
			long lastDate, int messagelaststatus, int umid, boolean isSend,
			int messagelogtype) {
		saveMessage(name, number, lastContent, lastDate, messagelaststatus, umid, isSend, messagelogtype);
	}

	public void updateMessage(String name, String number, String lastContent,
			long lastDate, int messagelaststatus, int umid, boolean isSend,
			int messagelogtype) {
		saveMessage(name, number, lastContent, lastDate, messagelaststatus, umid, isSend, messagelogtype);
	}

	public void insert(String name, String number, String lastContent,
			long lastDate, int messagelaststatus, int umid, boolean isSend,
			int messagelogtype) {
		saveMessage(name, number, lastContent, lastDate, messagelaststatus, umid, isSend, messagelogtype);
	}

	public void addMessage(String name, String number, String lastContent,
			long lastDate, int messagelaststatus, int umid, boolean isSend,
			int messagelogtype) {
		saveMessage(name, number, lastContent, lastDate, messagelaststatus, umid, isSend, messagelogtype);
	}

	public int deleteById(int messagetype) {
		return deleteType(messagetype);
	}

	public void deleteMessage(String number, int messagelogtype) {
		deleteMessages(number, messagelogtype);
	}

	public void deleteByKey(String number) {
		clearUnread(number);
	}

	public int delete(String number, long date) {
		return deleteMessage(number, date);
	}

	public void deleteAll(String number, int messagelogtype) {
		deleteMessages(number, messagelogtype);
	}
}
