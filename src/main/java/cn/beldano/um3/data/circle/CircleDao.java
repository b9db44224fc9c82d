/*
 * Reads and writes rows of the circletable SQLite table and maps them to and from CircleBean
 * objects. open must run before any other method, because every query, update and delete uses the
 * database field that open fills from DatabaseHelper. Rows are split by circleproperty. Most
 * readers and setShowInAddressBook skip rows whose property is 3, while hasShakeCircle and
 * deleteShakeCircles work only on those rows. saveCircles is the bulk entry point: it upserts each
 * bean under a lock on MyApp.flagAc and, when it inserts a new row, may tell the address book
 * screen to reload.
 */
package cn.beldano.um3.data.circle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.beldano.um3.data.DatabaseHelper;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;

import java.util.ArrayList;
import java.util.List;

public class CircleDao
{

	private DatabaseHelper dbHelper = null;
	/**
	 * Null until open assigns it; every data method dereferences it.
	 */
	private SQLiteDatabase database = null;
	/**
	 * Used only by open, to reach the application context.
	 */
	private Context context = null;
	
	/**
	 * The column names are public, non-final fields that the query builders read on every call, so
	 * changing one at runtime changes the SQL of every later call.
	 */
	public String circleIdColumn = "circleid";
	public String nameColumn = "name";
	public String versionColumn = "version";
	public String createUmidColumn = "createumid";
	public String createDateColumn = "createdate";
	public String circleTypeColumn = "circletype";
	public String circlePropertyColumn = "circleproperty";
	public String userCountColumn = "usercount";
	public String userTypeColumn = "usertype";
	public String introduceColumn = "introduce";
	public String showInAddressBookColumn = "show_in_addressbook";
	
	/**
	 * getOrgCircles and listNonOrgCircles write these two column names directly into their SQL
	 * instead of reading these fields.
	 */
	public String orgIdColumn = "Circle_orgId";
	public String bigTypeColumn= "Circle_BigType";
	
	public String key1Column = "key1";
	public String key2Column = "key2";
	public String key3Column = "key3";
	
	public CircleDao(Context context)
	{
		this.context = context;
	}
	
	

	/**
	 * Returns an open cursor over the row with this id, unless that row's property is 3. The
	 * cursor's column indexes follow the array below: name is 0, id is 1 and bigType is 8. The
	 * caller must close it.
	 */
	private Cursor queryCursorById(int circleId)
	{
		String columns[] = { nameColumn, circleIdColumn, circleTypeColumn,
				circlePropertyColumn, userCountColumn, userTypeColumn,
				showInAddressBookColumn,
				orgIdColumn,bigTypeColumn
		};
		String whereString = null;
		String[] whereValue = null;

		whereString = circleIdColumn + "=?" + " And " + circlePropertyColumn
				+ " !=?";
		whereValue = new String[]
		{ String.valueOf(circleId),
				"3" };

		return database.query("circletable", columns, whereString,
				whereValue, null, null, null);
	}



	/**
	 * Overwrites every column except circleid and show_in_addressbook, so a circle saved again
	 * keeps its address book visibility. It returns 1 whether or not any row matched, and
	 * saveCircles adds these 1s up.
	 */
	public int updateCircle(int circleId, String name, int createUmid,
			long createDate, int circleType, int userCount, int circleProperty,
			int version, int userType, String introduce,int orgId,int bigType)
	{
		ContentValues cv = new ContentValues();
		cv.put(nameColumn, name);
		cv.put(versionColumn, version);
		cv.put(createUmidColumn, createUmid);
		cv.put(createDateColumn, createDate);
		cv.put(userCountColumn, userCount);
		cv.put(circleTypeColumn, circleType);
		cv.put(circlePropertyColumn, circleProperty);
		cv.put(userTypeColumn, userType);
		cv.put(introduceColumn, introduce);
		cv.put(orgIdColumn, orgId);
		cv.put(bigTypeColumn, bigType);

		String where = circleIdColumn + "=?";
		String[] values = new String[]
		{ String.valueOf(circleId) };
		database.update("circletable", cv, where, values);

		return 1;
	}

	/**
	 * Adds a row with every column set. The result is 1 whatever database.insert reports, so a
	 * failed insert still counts as 1.
	 */
	public int insert(int circleId, String name, int createUmid,
			long createDate, int circleType, int userCount, int circleProperty,
			int version, int userType, String introduce,
			int showInAddressBook,int orgId,int bigType)
	{
		ContentValues cv = new ContentValues();
		cv.put(circleIdColumn, circleId);
		cv.put(nameColumn, name);
		cv.put(versionColumn, version);
		cv.put(createUmidColumn, createUmid);
		cv.put(createDateColumn, createDate);
		cv.put(userCountColumn, userCount);
		cv.put(circleTypeColumn, circleType);
		cv.put(circlePropertyColumn, circleProperty);
		cv.put(userTypeColumn, userType);
		cv.put(introduceColumn, introduce);
		cv.put(showInAddressBookColumn, showInAddressBook);
		cv.put(orgIdColumn, orgId);
		cv.put(bigTypeColumn, bigType);

		database.insert("circletable", null, cv);

		return 1;
	}

	/**
	 * Removes every row with this id, whatever its property, and returns the number of rows
	 * removed.
	 */
	public int deleteCircle(String circleId)
	{		
		return database.delete("circletable", circleIdColumn + "=?", new String[]
				{ circleId });
	}

	/**
	 * Upserts each bean and returns how many were processed, because both update and insert report
	 * 1. Example: with three beans, one stored with property 3, one stored with property 2 and one
	 * unknown, the method runs two updates and one insert and returns 3. A null or empty list
	 * returns 0 without touching the database.
	 */
	public int saveCircles(List<CircleBean> data)
	{
		// The lock on MyApp.flagAc is held for the whole batch, so saves that share this lock
		// cannot interleave their exists-then-write steps.
		synchronized (MyApp.flagAc) {
			CircleBean cd;

			int result = 0;
			if (data != null && data.size() > 0) {
				for (int i = 0; i < data.size(); i++) {
					cd = new CircleBean();
					cd = data.get(i);
					// Both branches below run the same update. Together they mean that a stored
					// row with this id, of any property, is updated, and only an unknown id is
					// inserted.
					if (hasShakeCircle(cd.getCircleId())) {
						result += updateCircle(
								cd.getCircleId(), cd.getCircleName(),
								cd.getCreateUmid(), cd
										.getCreateDate(),
								cd.getCircleType(), cd.getUserCount(),
								cd.getCircleProperty(), cd.getVersion(),
								cd.getUserType(), cd.getCircleIntroduce(),
								cd.getOrgId(), cd.getBigType());
					} else {
						if (hasNonShakeCircle(cd.getCircleId())) {
							result += updateCircle(
									cd.getCircleId(), cd.getCircleName(),
									cd.getCreateUmid(), cd
											.getCreateDate(),
									cd.getCircleType(), cd.getUserCount(),
									cd.getCircleProperty(), cd.getVersion(),
									cd.getUserType(), cd.getCircleIntroduce(),
									cd.getOrgId(), cd.getBigType());
						} else {
							// New circles start out shown in the address book, which is the 1
							// argument.
							result += insert(
									cd.getCircleId(), cd.getCircleName(),
									cd.getCreateUmid(), cd
											.getCreateDate(),
									cd.getCircleType(), cd.getUserCount(),
									cd.getCircleProperty(), cd.getVersion(),
									cd.getUserType(), cd.getCircleIntroduce(),
									1, cd.getOrgId(), cd.getBigType());

							// Requires an open address book screen. A new circle with bigType 0
							// always flags it for reload. A circle with bigType 1 flags it only
							// when an enterprise is logged in and that enterprise's orgId matches.
							// Any other bigType value leaves the flag alone.
							if (AddressBookActivity_Ver3.instance != null && cd.getBigType() == 0) {
								 AddressBookActivity_Ver3.instance.needsReload = true;
							}else if(AddressBookActivity_Ver3.instance != null && cd.getBigType() == 1 
									&& MyApp.instance.enterpriseLoggedIn && MyApp.instance.enterpriseInfo.getOrgId() == cd.getOrgId()) {
								 AddressBookActivity_Ver3.instance.needsReload = true;
							}
						}
					}
				}
			}

			return result;
		}
	}

	

	/**
	 * Makes sure the DatabaseHelper singleton exists for the application context, then takes its
	 * shared database. It returns this so the call can be chained after the constructor.
	 */
	public CircleDao open()
	{
		DatabaseHelper.getInstance(context.getApplicationContext());
		database = DatabaseHelper.getDatabase();
		return this;
	}

	

	/**
	 * Lists circles with Circle_BigType 1 for one orgId, skipping property 3. Column 9 here is
	 * show_in_addressbook and is read into notifyStatus. Each list method orders its columns
	 * differently, so the index reads below must follow this method's own array.
	 */
	public List<CircleBean> getOrgCircles(int orgID)
	{
		List<CircleBean> result = new ArrayList<CircleBean>();

		String[] columns = new String[]
		{ circleIdColumn, nameColumn, versionColumn, createUmidColumn,
				createDateColumn, userCountColumn, circleTypeColumn,
				circlePropertyColumn, userTypeColumn,
				showInAddressBookColumn,
				orgIdColumn,bigTypeColumn
		};
		String whereString = null;
		String[] whereValue = null;

		// orgID is appended to the SQL text, so only the property value is passed in whereValue.
		whereString =circlePropertyColumn + "!=?" + " and Circle_BigType==1 and Circle_orgId==" + orgID;
		whereValue = new String[]
		{ "3" };

		Cursor c = database.query("circletable", columns, whereString,
				whereValue, null, null, null);

		CircleBean cd ;
		int resultCounts = c.getCount();
		c.moveToFirst();
		for (int i = 0; i < resultCounts; i++)
		{
			cd = new CircleBean();
			c.moveToPosition(i);
			cd.setCircleId(c.getInt(0));
			cd.setCircleName(c.getString(1));
			cd.setVersion(c.getInt(2));
			cd.setCreateUmid(c.getInt(3));
			cd.setCreateDate(c.getLong(4));
			cd.setUserCount(c.getInt(5));
			cd.setCircleType(c.getInt(6));
			cd.setCircleProperty(c.getInt(7));
			cd.setUserType(c.getInt(8));
			cd.setNotifyStatus(c.getInt(9));
			cd.setOrgId(c.getInt(10));
			cd.setBigType(c.getInt(11));
			if(cd.getBigType() == 1) result.add(cd);
		}
		c.close();

		return result;
	}
	
	/**
	 * Changes visibility only for rows whose property is not 3, because of the literal !=3 in the
	 * clause.
	 */
	public void setShowInAddressBook(int circleId,int show)
	{
		ContentValues cv = new ContentValues();
		cv.put(showInAddressBookColumn, show);

		String where = circleIdColumn + "=?" + " And " + circlePropertyColumn
				+ "!=3";
		String[] values = new String[]
		{ String.valueOf(circleId) };
		database.update("circletable", cv, where, values);
	}

	/**
	 * Renames a circle of any property. An unknown id changes nothing and creates no row.
	 */
	public void setName(int circleId, String name)
	{
		ContentValues cv = new ContentValues();
		cv.put(nameColumn, name);

		String where = circleIdColumn + "=?";
		String[] values = new String[]
		{ String.valueOf(circleId) };

		database.update("circletable", cv, where, values);
	}

	/**
	 * Lists circles that are not property 3 and whose show_in_addressbook equals show. Here
	 * bigType is column 9, orgId is column 10, and show_in_addressbook is column 11, which is read
	 * into notifyStatus.
	 */
	public List<CircleBean> listAddressBookCircles(int show)
	{
		List<CircleBean> result = new ArrayList<CircleBean>();

		String[] columns = new String[]
		{ circleIdColumn, nameColumn, versionColumn, createUmidColumn,
				createDateColumn, userCountColumn, circleTypeColumn,
				circlePropertyColumn, userTypeColumn, bigTypeColumn, orgIdColumn, showInAddressBookColumn
		};
		String whereString = null;
		String[] whereValue = null;

		whereString =circlePropertyColumn + "!=? And " + showInAddressBookColumn+ "=?";
		whereValue = new String[]
		{ "3",String.valueOf(show)};

		Cursor c = database.query("circletable", columns, whereString,
				whereValue, null, null, null);

		CircleBean cd;
		int resultCounts = c.getCount();
		c.moveToFirst();
		for (int i = 0; i < resultCounts; i++)
		{
			cd = new CircleBean();
			c.moveToPosition(i);
			cd.setCircleId(c.getInt(0));
			cd.setCircleName(c.getString(1));
			cd.setVersion(c.getInt(2));
			cd.setCreateUmid(c.getInt(3));
			cd.setCreateDate(c.getLong(4));
			cd.setUserCount(c.getInt(5));
			cd.setCircleType(c.getInt(6));
			cd.setCircleProperty(c.getInt(7));
			cd.setUserType(c.getInt(8));
			cd.setBigType(c.getInt(9));
			cd.setOrgId(c.getInt(10));
			cd.setNotifyStatus(c.getInt(11));
			result.add(cd);
		}
		c.close();

		return result;
	}

	
	/**
	 * 设置用户数量
	 * @param circleID
	 * @param userCount
	 */
	public void setUserCount(int circleID, int userCount){
		ContentValues cv = new ContentValues();
		cv.put(userCountColumn, userCount);

		String where = circleIdColumn + "=?";
		String[] values = new String[]
		{ String.valueOf(circleID) };

		database.update("circletable", cv, where, values);
	}
	
	/**
	 * 设置简介
	 * @param circleId
	 * @param introduce
	 */
	public void saveIntroduce(int circleId, String introduce){
		ContentValues cv = new ContentValues();
		cv.put(introduceColumn, introduce);

		String where = circleIdColumn + "=?";
		String[] values = new String[]
		{ String.valueOf(circleId) };

		database.update("circletable", cv, where, values);
	}
	
	/**
	 * Returns the stored name for this id, whatever the row's property, or an empty string when no
	 * row matches. Each lookup is also printed to standard output.
	 */
	public String queryNameById(int circleId)
	{
		String circleName = "";
		String columns[] = { nameColumn, circleIdColumn };

		String whereString = circleIdColumn + "=?";
		String[] whereValue = new String[]{ String.valueOf(circleId) };

		Cursor cursor = database.query("circletable", columns,whereString, whereValue, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			circleName = cursor.getString(0);
		}
		System.out.println("queryNameByCircleId circleid:" + circleId + " circleName:" + circleName);
		cursor.close();
		
		return circleName;
	}
	

	/**
	 * Lists circles that are neither property 3 nor bigType 1. Under SQL NULL rules, a row with a
	 * NULL Circle_BigType or a NULL circleproperty fails the != test and is left out.
	 */
	public List<CircleBean> listNonOrgCircles()
	{
		List<CircleBean> result = new ArrayList<CircleBean>();

		String[] columns = new String[]
		{ circleIdColumn, nameColumn, versionColumn, createUmidColumn,
				createDateColumn, userCountColumn, circleTypeColumn,
				circlePropertyColumn, userTypeColumn,
				showInAddressBookColumn,
				bigTypeColumn,orgIdColumn
		};
		String whereString = null;
		String[] whereValue = null;

		whereString =circlePropertyColumn + "!=? " + " and Circle_BigType!=1";
		whereValue = new String[]
		{ "3" };

		Cursor c = database.query("circletable", columns, whereString,
				whereValue, null, null, null);

		CircleBean cd ;
		int resultCounts = c.getCount();
		c.moveToFirst();
		for (int i = 0; i < resultCounts; i++)
		{
			cd = new CircleBean();
			c.moveToPosition(i);
			cd.setCircleId(c.getInt(0));
			cd.setCircleName(c.getString(1));
			cd.setVersion(c.getInt(2));
			cd.setCreateUmid(c.getInt(3));
			cd.setCreateDate(c.getLong(4));
			cd.setUserCount(c.getInt(5));
			cd.setCircleType(c.getInt(6));
			cd.setCircleProperty(c.getInt(7));
			cd.setUserType(c.getInt(8));
			cd.setNotifyStatus(c.getInt(9));
			cd.setBigType(c.getInt(10));
			cd.setOrgId(c.getInt(11));
			if(cd.getBigType() != 1) result.add(cd);
		}
		c.close();

		return result;
	}

	/**
	 * Removes every circle except those with property 3 and returns the count. Rows with a NULL
	 * property also survive, because the != test fails on NULL.
	 */
	public int deleteNonShakeCircles()
	{
		String whereString = circlePropertyColumn + "!=?";
		String[] whereValue = new String[]
		{ "3" };
		return database.delete("circletable", whereString, whereValue);
	}

	/**
	 * Fills each bean in place from its stored row and returns, in input order, those whose
	 * bigType is not 1. A bean whose id has no row, or only a property 3 row, keeps its own fields
	 * and is kept if its own bigType is not 1. Any exception, such as an item that is not a
	 * CircleBean, stops the loop, and the method returns what it gathered so far.
	 */
	public List<Object> fillCircleDetails(List<Object> data)
	{
		List<Object> result = new ArrayList<>();
		try {
			if (data!=null&&data.size()>0) {
				CircleBean cd;
				    for (int i = 0; i < data.size(); i++) {
						Cursor cursor;
						cd = (CircleBean) data.get(i);
						int circleID = cd.getCircleId();
						
						cursor = queryCursorById(circleID);
						if (cursor != null && cursor.getCount() > 0) {
							cursor.moveToFirst();

							// Cursor column 1 holds the id, which the bean already has, so it is
							// skipped.
							cd.setCircleName(cursor.getString(0));
							cd.setCircleType(cursor.getInt(2));
							cd.setCircleProperty(cursor.getInt(3));
							cd.setUserCount(cursor.getInt(4));
							cd.setUserType(cursor.getInt(5));
							cd.setNotifyStatus(cursor.getInt(6));
							cd.setOrgId(cursor.getInt(7));
							cd.setBigType(cursor.getInt(8));
						}
						cursor.close();
						if(cd.getBigType() != 1)result.add(cd);
					}
					return result;
				}else{
					return result;
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
			
	}

	/**
	 * Does the same lookup as fillCircleDetails but never sets orgId or bigType, so the filter
	 * uses the bean's own bigType. There is no exception guard here.
	 */
	public List<CircleBean> fillCircleDetailsShort(List<CircleBean> data)
	{
		List<CircleBean> list = new ArrayList<CircleBean>();
		if (data != null && data.size() > 0)
		{
			CircleBean cd;
			for (int i = 0; i < data.size(); i++)
			{
				Cursor cursor;
				cd = data.get(i);

				int circleID = cd.getCircleId();

				cursor = queryCursorById(circleID);
				if (cursor != null && cursor.getCount() > 0)
				{
					cursor.moveToFirst();

					cd.setCircleName(cursor.getString(0));
					cd.setCircleType(cursor.getInt(2));
					cd.setCircleProperty(cursor.getInt(3));
					cd.setUserCount(cursor.getInt(4));
					cd.setUserType(cursor.getInt(5));
					cd.setNotifyStatus(cursor.getInt(6));
				}
				cursor.close();
				if(cd.getBigType() != 1)list.add(cd);
			}
		}

		return list;
	}

	/**
	 * Returns the full row for this id, including property 3 rows and the introduce text, or null
	 * when no row matches.
	 */
	public CircleBean getCircleById(int circleId){

		CircleBean cd = null;

		String[] columns = new String[]
		{ circleIdColumn, nameColumn, versionColumn, createUmidColumn,
				createDateColumn, userCountColumn, circleTypeColumn,
				circlePropertyColumn, userTypeColumn, introduceColumn,
				orgIdColumn,bigTypeColumn,
				showInAddressBookColumn
		};
		String whereString = null;
		String[] whereValue = null;

		whereString = circleIdColumn + "=?";
		whereValue = new String[]
		{ String.valueOf(circleId) };

		Cursor c = database.query("circletable", columns, whereString,
				whereValue, null, null, null);

		if(c != null && c.getCount() > 0){
			c.moveToFirst();
			cd = new CircleBean();
			cd.setCircleId(c.getInt(0));
			cd.setCircleName(c.getString(1));
			cd.setVersion(c.getInt(2));
			cd.setCreateUmid(c.getInt(3));
			cd.setCreateDate(c.getLong(4));
			cd.setUserCount(c.getInt(5));
			cd.setCircleType(c.getInt(6));
			cd.setCircleProperty(c.getInt(7));
			cd.setUserType(c.getInt(8));
			cd.setCircleIntroduce(c.getString(9));
			cd.setOrgId(c.getInt(10));
			cd.setBigType(c.getInt(11));
			cd.setNotifyStatus(c.getInt(12));
		}
		
		c.close();
		return cd;
	}
	/**
	 * Has no body. close and closeDb only call this, so the database field stays set after them.
	 */
	public void release()
	{

	}
	/**
	 * Removes only the property 3 circles and returns the count.
	 */
	public int deleteShakeCircles()
	{
		String whereString = circlePropertyColumn + "=?";
		String[] whereValue = new String[]
		{ "3" };
		return database.delete("circletable", whereString, whereValue);

	}
	/**
	 * True only when a row with this id and property 3 exists. The column list affects the query
	 * but not the result.
	 */
	public boolean hasShakeCircle(int circleId)
	{
		String[] columns = new String[]
		{ circleIdColumn, nameColumn, versionColumn, createUmidColumn,
				createDateColumn, userCountColumn, circleTypeColumn,
				circlePropertyColumn, userTypeColumn, introduceColumn };
		String whereString = null;
		String[] whereValue = null;

		whereString = circleIdColumn + "=?" + " And " + circlePropertyColumn
				+ " =?";
		whereValue = new String[]
		{ String.valueOf(circleId),
				"3" };

		Cursor c = database.query("circletable", columns, whereString,
				whereValue, null, null, null);

		boolean result = false;
		if (c != null && c.getCount() > 0)
		{
			result = true;
		}

		c.close();

		return result;
	}

	

	/**
	 * True when the table holds any row of any property. An exception from getCount is swallowed
	 * and leaves the result false.
	 */
	public boolean hasCircles()
	{
		String[] columns = new String[]
		{ circleIdColumn, nameColumn, versionColumn, createUmidColumn,
				createDateColumn, userCountColumn, circleTypeColumn,
				circlePropertyColumn, userTypeColumn, introduceColumn };

		Cursor c = database.query("circletable", columns, null,
				null, null, null, null);

		boolean result = false;
		if (c != null)
		{
			try
			{
				if (c.getCount() > 0)
				{
					result = true;
				}
			} catch (Exception e)
			{
			}
		}

		c.close();

		return result;
	}

	/**
	 * The complement of hasShakeCircle: true only when a row with this id exists whose property is
	 * not 3.
	 */
	public boolean hasNonShakeCircle(int circleId)
	{
		String[] columns = new String[]
		{ circleIdColumn, nameColumn, versionColumn, createUmidColumn,
				createDateColumn, userCountColumn, circleTypeColumn,
				circlePropertyColumn, userTypeColumn, introduceColumn };

		String whereString = null;
		String[] whereValue = null;

		whereString = circleIdColumn + "=?" + " And " + circlePropertyColumn
				+ " !=?";
		whereValue = new String[]
		{ String.valueOf(circleId),
				"3" };

		Cursor c = database.query("circletable", columns, whereString,
				whereValue, null, null, null);

		boolean result = false;
		if (c != null && c.getCount() > 0)
		{
			result = true;
		}

		c.close();

		return result;
	}

	/*
	 * Other names callers use.
	 */
	public void openDb()
	{
		open();
	}

	public void close()
	{
		release();
	}

	public void closeDb()
	{
		release();
	}

	public CircleBean findCircle(int circleId)
	{
		return getCircleById(circleId);
	}

	public CircleBean getCircle(int circleId)
	{
		return getCircleById(circleId);
	}

	public String getCircleName(int circleId)
	{
		return queryNameById(circleId);
	}

	public int deleteById(String circleId)
	{
		return deleteCircle(circleId);
	}

	/**
	 * fillCircleDetails for callers that hold the result as CircleBean items.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<CircleBean> mergeWithMessages(List<Object> data)
	{
		// An unchecked raw cast. The list is the one fillCircleDetails built, and it holds the
		// caller's own beans, now filled.
		return (List) fillCircleDetails(data);
	}
}
