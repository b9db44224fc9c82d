/*
 * Maps PersonalInfor to and from rows of personalInforTable over the shared database that
 * DatabaseHelper hands out. Every save inserts a new row, and every lookup goes through readOne,
 * which takes the row with the highest _id, so the latest save of a card is the one read back. The
 * many short methods are other names that delegate to savePersonalInfor, queryByUmid or
 * deleteByNumber.
 */
package cn.beldano.um3.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stored business cards in personalInforTable. role 0 is the user's own card, kept under umid
 * "0"; role 1 rows are cards saved from others, kept under their mobile number. open() must run
 * first.
 */
public class PersonalInforDao {

	public static String tableName = "personalInforTable";

	/**
	 * Run by DatabaseHelper.onCreate; the umid column holds "0" or a mobile number as text, and
	 * role separates the own card from saved ones.
	 */
	public static String createTableSql = "CREATE TABLE IF NOT EXISTS " + tableName
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,umid TEXT,role INTEGER,name TEXT,industry TEXT,"
			+ "position TEXT,company TEXT,department TEXT,mobile TEXT,telephone TEXT,email TEXT,"
			+ "website TEXT,fax TEXT,qq TEXT,address TEXT,zipCode TEXT,weChat TEXT,blog TEXT,"
			+ "remark TEXT,birthday TEXT,visibility INTEGER,gender INTEGER,version INTEGER)";

	private Context context = null;
	/**
	 * Null until open() runs; every other method uses it without a check.
	 */
	private SQLiteDatabase db = null;

	public PersonalInforDao(Context context) {
		this.context = context;
	}

	public void open() {
		DatabaseHelper.getInstance(context.getApplicationContext());
		// getInstance opens the shared database if needed, then getDatabase returns that same
		// connection.
		db = DatabaseHelper.getDatabase();
	}

	/**
	 * The database is shared and stays open.
	 */
	public void close() {
	}

	/**
	 * Callers do their writes between the two calls; endTransaction commits them.
	 */
	public void beginTransaction() {
		db.beginTransaction();
	}

	public void endTransaction() {
		// Marked successful unconditionally, so everything written since beginTransaction is
		// committed.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Adds a card: role 0 stores the own card under umid "0", any other role stores the card under
	 * its mobile number.
	 */
	public long savePersonalInfor(PersonalInfor info, int role) {
		ContentValues cv = new ContentValues();
		// Example: role 1 with mobile "123" stores umid "123", so queryByUmid("123") finds it;
		// role 0 ignores the mobile and stores "0".
		cv.put("umid", role == 0 ? "0" : info.getMobile());
		cv.put("role", role);
		cv.put("name", info.getName());
		cv.put("industry", info.getIndustry());
		cv.put("position", info.getPosition());
		cv.put("company", info.getCompany());
		cv.put("department", info.getDepartment());
		cv.put("mobile", info.getMobile());
		cv.put("telephone", info.getTelephone());
		cv.put("email", info.getEmail());
		cv.put("website", info.getWebsite());
		cv.put("fax", info.getFax());
		cv.put("qq", info.getQq());
		cv.put("address", info.getAddress());
		cv.put("zipCode", info.getZipCode());
		cv.put("weChat", info.getWeChat());
		cv.put("blog", info.getBlog());
		cv.put("remark", info.getRemark());
		cv.put("birthday", info.getBirthday());
		cv.put("visibility", info.getVisibility());
		cv.put("gender", info.getGender());
		cv.put("version", info.getVersion());
		// No update or duplicate check: saving the same card again adds a row, and readOne then
		// returns the newer one.
		return db.insert(tableName, null, cv);
	}

	/**
	 * insert and save behave exactly like savePersonalInfor, inserting a new row each time.
	 */
	public long insert(PersonalInfor info, int role) {
		return savePersonalInfor(info, role);
	}

	public long save(PersonalInfor info, int role) {
		return savePersonalInfor(info, role);
	}

	/**
	 * The newest card stored under this umid ("0" for the own card), or null.
	 */
	public PersonalInfor queryByUmid(String umid) {
		return readOne("umid=?", new String[] { umid });
	}

	/**
	 * The newest card of this role ("0" for the own card), or null.
	 */
	public PersonalInfor queryByRole(String role) {
		return readOne("role=?", new String[] { role });
	}

	/**
	 * getInfo through queryCard all return queryByUmid's result unchanged.
	 */
	public PersonalInfor getInfo(String umid) {
		return queryByUmid(umid);
	}

	public PersonalInfor getInfor(String umid) {
		return queryByUmid(umid);
	}

	public PersonalInfor getPersonalInfor(String umid) {
		return queryByUmid(umid);
	}

	public PersonalInfor findById(String umid) {
		return queryByUmid(umid);
	}

	public PersonalInfor queryCard(String umid) {
		return queryByUmid(umid);
	}

	public int deleteByUmid(String umid) {
		// Removes every row stored under that umid, older copies included.
		return db.delete(tableName, "umid=?", new String[] { umid });
	}

	public int deleteByNumber(String number, int role) {
		// For role 1 rows the mobile column equals the umid column, so this removes the same rows
		// as deleteByUmid with that number.
		return db.delete(tableName, "mobile=? and role=?", new String[] { number, String.valueOf(role) });
	}

	public int delete(String number, int role) {
		return deleteByNumber(number, role);
	}

	private PersonalInfor readOne(String where, String[] args) {
		PersonalInfor info = null;
		// Ordered by _id descending so moveToFirst lands on the newest matching row; an empty
		// result leaves info null.
		Cursor c = db.query(tableName, null, where, args, null, null, "_id desc");
		if (c != null && c.moveToFirst()) {
			// The umid and role columns are not copied into the returned card.
			info = new PersonalInfor();
			info.setName(c.getString(c.getColumnIndex("name")));
			info.setIndustry(c.getString(c.getColumnIndex("industry")));
			info.setPosition(c.getString(c.getColumnIndex("position")));
			info.setCompany(c.getString(c.getColumnIndex("company")));
			info.setDepartment(c.getString(c.getColumnIndex("department")));
			info.setMobile(c.getString(c.getColumnIndex("mobile")));
			info.setTelephone(c.getString(c.getColumnIndex("telephone")));
			info.setEmail(c.getString(c.getColumnIndex("email")));
			info.setWebsite(c.getString(c.getColumnIndex("website")));
			info.setFax(c.getString(c.getColumnIndex("fax")));
			info.setQq(c.getString(c.getColumnIndex("qq")));
			info.setAddress(c.getString(c.getColumnIndex("address")));
			info.setZipCode(c.getString(c.getColumnIndex("zipCode")));
			info.setWeChat(c.getString(c.getColumnIndex("weChat")));
			info.setBlog(c.getString(c.getColumnIndex("blog")));
			info.setRemark(c.getString(c.getColumnIndex("remark")));
			info.setBirthday(c.getString(c.getColumnIndex("birthday")));
			info.setVisibility(c.getInt(c.getColumnIndex("visibility")));
			info.setGender(c.getInt(c.getColumnIndex("gender")));
			info.setVersion(c.getInt(c.getColumnIndex("version")));
		}
		// Closed on both the found and not-found paths.
		if (c != null) {
			c.close();
		}
		return info;
	}
}
