/*
 * Stores and reads circle members in the circlemember SQLite table, converting between rows and
 * CircleMember objects. open must run first, because database stays null until then; close only
 * calls the empty release. All writes go through insertMember, which derives the name and number
 * columns from the colon-separated content. saveMembers passes CircleMember getters to
 * insertMember in a fixed order, and the readers fill the matching setters from the same column
 * positions, with the row _ID going into memberType. When nothing matches, lookups return an empty
 * string, an empty member, null or false, depending on the method.
 */
package cn.beldano.um3.data.circle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.beldano.um3.data.DatabaseHelper;
import cn.beldano.um3.toolKits.Logger;

import java.util.ArrayList;
import java.util.List;

public class CircleMemberDao
{

	private DatabaseHelper dbHelper = null;
	private SQLiteDatabase database = null;
	private Context context = null;

	public String circleIdColumn = "circleid";
	public String userTypeColumn = "usertype";
	public String userUmidColumn = "userumid";
	public String contentColumn = "content";
	public String versionColumn = "version";
	public String nameColumn = "name";
	public String numberColumn = "number";

	public CircleMemberDao(Context context)
	{
		this.context = context;
	}

	/**
	 * The name and number arguments are discarded. name becomes field 0 and number field 5 of
	 * content split on ':', or both stay empty when fewer than six fields remain. Example:
	 * "Ann:x:y:z:w:123" stores name Ann and number 123. Because split drops trailing empty fields,
	 * "Ann:::::" leaves both empty. content must not be null. Returns 1 on success and -1 when
	 * SQLiteDatabase.insert fails.
	 */
	public int insertMember(int circleId, String name, String number,
			String content, int userType, int userumid, int version)
	{
		name = "";
		number = "";

		String[] sc = content.split(":");
		if (sc != null & sc.length >= 6)
		{
			name = sc[0];
			number = sc[5];
		}

		ContentValues cv = new ContentValues(7);
		cv.put(circleIdColumn, circleId);
		cv.put(nameColumn, name);
		cv.put(numberColumn, number);
		cv.put(contentColumn, content);
		cv.put(userTypeColumn, userType);
		cv.put(userUmidColumn, userumid);
		cv.put(versionColumn, version);

		int rowID = (int) database.insert("circlemember", null, cv);

		return (rowID > 0) ? 1 : rowID;
	}

	/**
	 * Removes one member from one circle, matching both ids as the given strings, and returns the
	 * number of rows removed.
	 */
	public int deleteMember(String circleId, String userumid)
	{
		String where = circleIdColumn + " =? AND " + userUmidColumn + " =?  ";
		String[] values = new String[]
		{ circleId, userumid };

		return database.delete("circlemember", where, values);
	}

	/**
	 * Every item must be a CircleMember. Its getters map by position onto insertMember: userLevel
	 * to circleId, alias to name, avatar to number, rawInfo to content, age to userType,
	 * unreadCount to userumid, mark to version. Successes add 1 and failures add -1, so the sum
	 * can be lower than the number of rows stored.
	 */
	public int saveMembers(List<Object> members)
	{
		int result = 0;
		if (members != null && members.size() > 0)
		{
			CircleMember cm;
			for (int i = 0; i < members.size(); i++)
			{
				cm = new CircleMember();
				cm = (CircleMember) members.get(i);
				result += insertMember(							
						cm.getUserLevel(),
						cm.getAlias(),
						cm.getAvatar(),
						cm.getRawInfo(),
						cm.getAge(),
						cm.getUnreadCount(),
						cm.getMark());
			}
		}

		return result;
	}

	/**
	 * Returns the name column of the member with this umid in this circle, or an empty string when
	 * there is none.
	 */
	public String queryMemberName(int userumid,int circleid)
	{
		String circleName = "";
		
		String[] columns = new String[]
		{ 
				circleIdColumn, 
				nameColumn, 
				numberColumn, 
				contentColumn,
				userTypeColumn,
				userUmidColumn,
				versionColumn,
				BaseColumns._ID
		};
		String whereString = userUmidColumn + "=? and " + circleIdColumn + "=?";
		String[] whereValue = new String[]
		{ String.valueOf(userumid), String.valueOf(circleid)};

		Cursor c = database.query("circlemember", columns, whereString, whereValue,
				null, null, null);
		
		if(c != null && c.getCount()>0){
			c.moveToFirst();
			circleName = c.getString(1);
		}
		c.close();
		
		
		return circleName;
	}
	
	/**
	 * Reads columns back by position into the setters that match saveMembers' getters. alias and
	 * avatar come back as the name and number that insertMember derived from content, not as the
	 * values originally passed. memberType gets the row _ID.
	 */
	public List<Object> listMembersByCircle(String circleId)
	{
		List<Object> result = new ArrayList<Object>();

		String columns[] = new String[]
		{ 
				circleIdColumn, 
				nameColumn, 
				numberColumn, 
				contentColumn,
				userTypeColumn,
				userUmidColumn,
				versionColumn,
				BaseColumns._ID
		};

		String whereString = circleIdColumn + "=?";
		String[] whereValue = new String[]
		{ circleId };

		Cursor c = database.query("circlemember", columns, whereString, whereValue,
				null, null, null);

		int resultCounts = c.getCount();
		if (resultCounts > 0)
		{
			c.moveToFirst();
			for (int i = 0; i < resultCounts; i++)
			{
				CircleMember cm = new CircleMember();
				c.moveToPosition(i);
				cm.setUserLevel(c.getInt(0));
				cm.setAlias(c.getString(1));
				cm.setAvatar(c.getString(2));
				cm.setRawInfo(c.getString(3));
				cm.setAge(c.getInt(4));
				cm.setUnreadCount(c.getInt(5));
				cm.setMark(c.getInt(6));
				cm.setMemberType(c.getInt(7));
				
				result.add(cm);
			}
		}
		c.close();

		return result;
	}

	/**
	 * Gets the shared database the same way CircleDao.open does, but returns nothing, so calls
	 * cannot be chained.
	 */
	public void open()
	{
		DatabaseHelper.getInstance(context.getApplicationContext());
		database = DatabaseHelper.getDatabase();
	}

	public boolean hasMembersInCircle(int circleId)
	{
		String columns[] = new String[]
		{ 
				circleIdColumn, 
				nameColumn, 
				numberColumn,
				contentColumn,
				userTypeColumn,
				userUmidColumn,
				versionColumn,
				BaseColumns._ID
		};

		String whereString = circleIdColumn + "=?";
		String[] whereValue = new String[]
		{ String.valueOf(circleId) };

		Cursor c = database.query("circlemember", columns, whereString, whereValue,
				null, null, null);

		boolean result = false;
		if (c != null && c.getCount() > 0)
		{
			result = true;
		}
		c.close();

		return result;
	}

	/**
	 * Removes every member of the circle and returns the count.
	 */
	public int deleteMembersByCircle(int circleId)
	{
		String whereString = circleIdColumn + "=?";
		String[] whereValue = new String[]
		{ String.valueOf(circleId) };

		return database.delete("circlemember", whereString, whereValue);
	}

	/**
	 * Never returns null. When no row matches, it returns a new, unfilled CircleMember, so only
	 * hasMember tells whether the member is absent.
	 */
	public CircleMember getMember(int userumid, int circleId)
	{
		CircleMember cm = new CircleMember();

		String[] columns = new String[]
		{ 
				circleIdColumn, 
				nameColumn, 
				numberColumn, 
				contentColumn,
				userTypeColumn,
				userUmidColumn,
				versionColumn,
				BaseColumns._ID
		};
		String whereString = userUmidColumn + "=? and " + circleIdColumn + "=?";
		String[] whereValue = new String[]
		{ String.valueOf(userumid), String.valueOf(circleId) };

		Cursor c = database.query("circlemember", columns, whereString, whereValue,
				null, null, null);

		if (c != null && c.getCount() > 0)
		{
			c.moveToFirst();

			cm.setUserLevel(c.getInt(0));
			cm.setAlias(c.getString(1));
			cm.setAvatar(c.getString(2));
			cm.setRawInfo(c.getString(3));
			cm.setAge(c.getInt(4));
			cm.setUnreadCount(c.getInt(5));
			cm.setMark(c.getInt(6));
			cm.setMemberType(c.getInt(7));
		}

		c.close();
		return cm;
	}

	public void release()
	{

	}

	public boolean hasMember(int userumid, int circleId)
	{
		String[] columns = new String[]
		{ 
				circleIdColumn, 
				nameColumn, 
				numberColumn, 
				contentColumn,
				userTypeColumn,
				userUmidColumn,
				versionColumn,
				BaseColumns._ID
		};
		String whereString = userUmidColumn + "=? and " + circleIdColumn + "=?";
		String[] whereValue = new String[]
		{ String.valueOf(userumid), String.valueOf(circleId) };

		Cursor c = database.query("circlemember", columns, whereString, whereValue,
				null, null, null);

		boolean result = false;
		if (c != null && c.getCount() > 0)
		{
			result = true;
		}

		c.close();

		return result;
	}

	/**
	 * Returns the first member of the circle whose usertype equals the argument, or null when
	 * there is none. The count, and the name and number of the row found, are logged.
	 */
	public CircleMember getCircleCreator(int circleId, int usertype)
	{
		CircleMember cm = null;

		String[] columns = new String[]
		{ 
				circleIdColumn, 
				nameColumn, 
				numberColumn, 
				contentColumn,
				userTypeColumn,
				userUmidColumn,
				versionColumn,
				BaseColumns._ID
		};
		String whereString = circleIdColumn + "=? and " + userTypeColumn
				+ "=?";
		String[] whereValue = new String[]
		{ String.valueOf(circleId), String.valueOf(usertype) };

		Cursor c = database.query("circlemember", columns, whereString, whereValue,
				null, null, null);

		int count = c.getCount();
		Logger.printToStdout("queryCircleCreater circleid:" + circleId
				+ " count:" + count);
		if (c != null && count > 0)
		{
			c.moveToFirst();
			Logger.printToStdout("queryCircleCreater circleid:" + circleId
					+ " name:" + c.getString(1) + " number:"
					+ c.getString(2));
			
			cm = new CircleMember();
			cm.setUserLevel(c.getInt(0));
			cm.setAlias(c.getString(1));
			cm.setAvatar(c.getString(2));
			cm.setRawInfo(c.getString(3));
			cm.setAge(c.getInt(4));
			cm.setUnreadCount(c.getInt(5));
			cm.setMark(c.getInt(6));
			cm.setMemberType(c.getInt(7));

		}
		c.close();

		return cm;
	}

	/*
	 * Other names callers use.
	 */
	public void close()
	{
		release();
	}

	public int deleteByCircle(int circleId)
	{
		return deleteMembersByCircle(circleId);
	}

	public int deleteByCircleId(int circleId)
	{
		return deleteMembersByCircle(circleId);
	}

	public CircleMember findMember(int userumid, int circleId)
	{
		return getMember(userumid, circleId);
	}

	public int insertMembers(List<Object> members)
	{
		return saveMembers(members);
	}

	public CircleMember queryMember(int userumid, int circleId)
	{
		return getMember(userumid, circleId);
	}
}
