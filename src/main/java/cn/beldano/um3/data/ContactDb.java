/*
 * Manages contactTable1, which links address-book contacts to numbers with one row per number.
 * Each row holds umerState, umid, contactId and two flags stored as "0"/"1" text: isDefaultUmer
 * and ismultiNum. open() must run first to take the shared database from DatabaseHelper. Inserts
 * and the bulk state update lock on MyApp.flagAc. loadUsers turns the default rows into User
 * objects and fills the shared UMerCache with a UMer per number. takeDefaultContactId and
 * setDefaultContact read, remove or add a contact's default row.
 */
package cn.beldano.um3.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.beldano.um3.toolKits.Logger;

import java.util.ArrayList;
import java.util.List;

public class ContactDb {

	private DatabaseHelper dbHelper = null;
	private SQLiteDatabase db = null;
	private Context context = null;

	public ContactDb(Context context) {
		this.context = context;
	}

	/**
	 * Renames all rows of the contact, one per stored number, and returns how many changed.
	 */
	public int updateContactName(String contactId, String name) {
		String[] strId = { contactId };
		ContentValues contactTable1Values = new ContentValues();
		contactTable1Values.put("contact_name", name);
		int count = db.update("contactTable1", contactTable1Values,
				"contactId=? ", strId);
		return count;
	}

	// 更新本地联系人的状态
	public int updateUmerStates(List<UMer> umerStatusList) {
		// Each UMer's role goes to umerState and its status to the umid column, for every row
		// whose number is its account. The sum of updated rows is returned, which is 0 for an
		// empty list.
		int count = 0;
		for (int index = 0; index < umerStatusList.size(); index++) {
			UMer umerStatus = umerStatusList.get(index);
			String contact_number = umerStatus.getAccount();
			String[] strNumber = { contact_number };
			ContentValues contactTable1Values = new ContentValues();
			contactTable1Values.put("umerState", umerStatus.getRole());
			contactTable1Values.put("umid", umerStatus.getStatus());

			// The lock is taken per entry, around one update and its log line.
			synchronized (MyApp.flagAc) {
				count += db
						.update("contactTable1", contactTable1Values,
								"contact_number=? ",
								strNumber);
				Logger.printToStdout("更新本地联系人的状态和Umid umerState==="
						+ umerStatus.getAccount() + ":"
						+ umerStatus.getRole() + "\numid=="
						+ umerStatus.getStatus());
			}
		}
		return count;
	}

	public void open() {
		DatabaseHelper.getInstance(context.getApplicationContext());
		db = DatabaseHelper.getDatabase();
	}

	public void insertContact(String name, String number, String umid,
			String contactId, int umerState, String isDefaultUmer, int ismultiNum) {

		// ismultiNum is bound as a string and isDefaultUmer is passed as given, matching the
		// "0"/"1" text that loadUsers and takeDefaultContactId select on. Nothing checks for an
		// existing row, so inserting the same number twice stores two rows.
		String sql = "insert into contactTable1 (contact_name ,contact_number ,umerState ,isDefaultUmer ,umid ,contactId ,ismultiNum) "
				+ "values(?,?,?,?,?,?,?)";
		synchronized (MyApp.flagAc) {
			db.execSQL(sql, new Object[] { name, number, umerState,
					isDefaultUmer, umid, contactId, String.valueOf(ismultiNum) });
		}
		return;

	}

	/**
	 * True when at least one row has this number.
	 */
	public boolean existsByNumber(String number) {
		String[] columns = { "contact_number" };
		String[] selectionArgs = { number };
		Cursor cursor = db.query("contactTable1", columns, "contact_number=?",
				selectionArgs, null, null, null);
		boolean b = cursor != null;
		b &= cursor.getCount() > 0;
		cursor.close();
		return b;
	}

	public void close() {

	}

	public boolean existsByName(String name) {

		// 空名字视为已存在
		if (name == null || "null".equals(name) || name.length() == 0) {
			// The four-letter text "null" also counts as existing here, and none of these cases
			// runs a query.
			return true;
		}
		String[] columns = { "contact_name" };
		String[] selectionArgs = { name };
		Cursor cursor = db.query("contactTable1", columns, "contact_name=?",
				selectionArgs, null, null, null);
		boolean b = cursor != null;
		b &= cursor.getCount() > 0;
		cursor.close();
		return b;
	}

	/**
	 * Removes every row of the contact and returns the count, 0 when the id is unknown.
	 */
	public int deleteByContactId(String contactId) {

		String whereClause = "contactId=?";
		String whereArgs[] = { contactId };
		return db.delete("contactTable1", whereClause, whereArgs);
	}

	/**
	 * True as soon as the table holds any row; the selected columns are not read.
	 */
	public boolean hasContacts() {
		String[] columns = { "contact_name", "contact_number", "umid" };
		Cursor cursor = db.query("contactTable1", columns, null, null, null,
				null, null);
		boolean b = cursor != null && cursor.getCount() > 0;
		cursor.close();
		return b;
	}

	/**
	 * Same delete as deleteByNumber, plus a printed count.
	 */
	public int deleteOneNumber(String number) {

		String whereClause = "contact_number=?";
		String whereArgs[] = { number };
		int count = db.delete("contactTable1", whereClause, whereArgs);
		System.out.println("deleteOneNum=====" + number + "==count" + count);

		return count;
	}

	// 读取联系人列表
	public List<User> loadUsers() {
		Logger.printToStdout("======读取本地数据库联系人数据==============");

		// Users are built in two passes over the default rows (isDefaultUmer "1"). The first pass
		// takes contacts with one number (ismultiNum "0"), the second contacts with several
		// (ismultiNum "1"). contactId becomes the User level through Integer.parseInt, so a null
		// or non-numeric id throws NumberFormatException.
		List<User> userList = new ArrayList<User>();
		String[] columns = { "contact_name", "contact_number", "umerState",
				"isDefaultUmer", "umid", "contactId", "ismultiNum" };
		String isDefaultCol = "isDefaultUmer";
		String isMultiNumCol = "ismultiNum";

		Cursor cursor;
		// 添加联系人

		String[] selectionArgs = new String[] { "1", "0" };
		cursor = db.query("contactTable1", columns, isDefaultCol + "=? and "
				+ isMultiNumCol + "=?", selectionArgs, null, null, null);
		int count = cursor.getCount();
		if (cursor != null && count > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < count; i++) {
				User user = new User();
				String contact_name = cursor.getString(0);
				String contact_number = cursor.getString(1);
				int umerState = cursor.getInt(2);
				String umid = cursor.getString(4);
				String contactId = cursor.getString(5);
				user.setName(contact_name);
				user.setLevel(Integer.parseInt(contactId));
				// A UMer is created from the row's umerState and umid only when none is cached
				// under the number; a cached UMer is reused as it is, and a non-numeric umid on a
				// new one throws.
				UMer umer = UMerCache.getInstance().getUmers()
						.get(contact_number);

				if (umer == null) {
					umer = new UMer();
					umer.setAccount(contact_number);
					umer.setRole(umerState);
					umer.setStatus(Integer.parseInt(umid));
					UMerCache.getInstance().getUmers()
							.put(contact_number, umer);
				}

				// A single-number contact gets the same UMer as both fourth and primary.
				user.setFourth(umer);
				user.setPrimary(umer);

				// Duplicate detection relies on User.equals.
				if (!userList.contains(user)) {
					userList.add(user);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();

		// 添加分机号码
		String[] columis2 = new String[] { "1", "1" };

		cursor = db.query("contactTable1", columns, isDefaultCol + "=? and "
				+ isMultiNumCol + "=?", columis2, null, null, null);
		count = cursor.getCount();
		if (cursor != null && count > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < count; i++) {
				User user = new User();
				String contact_name = cursor.getString(0);
				String contact_number = cursor.getString(1);
				int umerState = cursor.getInt(2);
				String umid = cursor.getString(4);
				String contactId = cursor.getString(5);
				user.setName(contact_name);
				user.setLevel(Integer.parseInt(contactId));

				UMer umer = UMerCache.getInstance().getUmers()
						.get(contact_number);
				if (umer == null) {
					umer = new UMer();
					umer.setAccount(contact_number);
					umer.setRole(umerState);
					umer.setStatus(Integer.parseInt(umid));
					UMerCache.getInstance().getUmers()
							.put(contact_number, umer);
				}

				// For a multi-number contact, fourth is the default row's UMer, while primary,
				// secondary and tertiary come from the non-default rows below. primary stays unset
				// when there are no such rows or the name is null.
				user.setFourth(umer);
				// 求出第二行分机

				if (contact_name != null) {
					// Extra numbers are the non-default rows with the same contact_name.
					String agruments2 = " contact_name=? and isDefaultUmer='0'";
					String numbers[] = { contact_name };
					Cursor cursorUser = db.query("contactTable1", columns,
							agruments2, numbers, null, null, null);
					int countUser = cursorUser.getCount();

					String primaryNum = "";
					String secondNum = "";
					String thirdNum = "";
					int primaryState = 2;
					int secondState = 2;
					int thirdState = 2;
					if (cursorUser != null && countUser > 0) {
						cursorUser.moveToFirst();
						int row = 0;
						int st = 0;
						// 只取前三个非默认号码
						while (row < countUser) {
							String number = cursorUser.getString(1);
							int number_umerState = cursorUser.getInt(2);
							// Rows are taken in query order; once st reaches 3 no case matches, so
							// the loop keeps walking but stores nothing more. Example: four rows
							// fill primary, second and third, and the fourth is ignored.
							switch (st) {
							case 0:
								primaryNum = number.trim();
								primaryState = number_umerState;
								st++;
								break;
							case 1:
								secondNum = number.trim();
								secondState = number_umerState;
								st++;
								break;
							case 2:
								thirdNum = number.trim();
								thirdState = number_umerState;
								st++;
								break;
							}
							cursorUser.moveToNext();
							row++;
						}
					}
					cursorUser.close();

					// UMers created here for extra numbers get only account and role, with no umid
					// parsed; an empty slot leaves its setter uncalled.
					if (primaryNum != null && primaryNum.length() > 0) {
						UMer primaryUMer = UMerCache.getInstance().getUmers()
								.get(primaryNum);
						if (primaryUMer == null) {
							primaryUMer = new UMer();
							primaryUMer.setAccount(primaryNum);
							primaryUMer.setRole(primaryState);
							UMerCache.getInstance().getUmers()
									.put(primaryNum, primaryUMer);
						}
						user.setPrimary(primaryUMer);
					}

					if (secondNum != null && secondNum.length() > 0) {
						UMer secondUMer = UMerCache.getInstance().getUmers()
								.get(secondNum);
						if (secondUMer == null) {
							secondUMer = new UMer();
							secondUMer.setAccount(secondNum);
							secondUMer.setRole(secondState);
							UMerCache.getInstance().getUmers()
									.put(secondNum, secondUMer);
						}
						user.setSecondary(secondUMer);
					}

					if (thirdNum != null && thirdNum.length() > 0) {
						UMer thirdUMer = UMerCache.getInstance().getUmers()
								.get(thirdNum);
						if (thirdUMer == null) {
							thirdUMer = new UMer();
							thirdUMer.setAccount(thirdNum);
							thirdUMer.setRole(thirdState);
							UMerCache.getInstance().getUmers()
									.put(thirdNum, thirdUMer);
						}
						user.setTertiary(thirdUMer);
					}
				}

				if (!userList.contains(user)) {
					userList.add(user);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return userList;
	}

	// 查询所有的联系人
	public Cursor queryContacts() {
		// The caller must close the returned cursor.
		Cursor cursor = null;
		String[] columns = { "contact_name", "contact_number", "contactId" };

		cursor = db.query("contactTable1", columns, null, null, null, null,
				null);
		return cursor;
	}

	/**
	 * Returns the contactId of the default row for this number, or null. It then deletes every row
	 * with this number, default or not, whether or not a default row was found.
	 */
	public String takeDefaultContactId(String number) {
		String contactId = null;
		String[] columns2 = { "contactId", "contact_name", "contact_number",
				"isDefaultUmer" };
		String agruments2 = " contact_number=? and isDefaultUmer='1'";
		String numbers[] = { number };
		Cursor cursorUser = db.query("contactTable1", columns2, agruments2,
				numbers, null, null, null);
		int countUser = cursorUser.getCount();
		if (cursorUser != null && countUser > 0) {
			cursorUser.moveToFirst();
			contactId = cursorUser.getString(0);
			String contact_name = cursorUser.getString(1);
			String contact_number = cursorUser.getString(2);
			String isDefaultUmer = cursorUser.getString(3);

			System.out.println(" isContactDefaultUmerByNum==contactID==" + contactId
					+ "name==" + contact_name + "number==" + contact_number
					+ "isDefaultUmer==" + isDefaultUmer);
		}
		cursorUser.close();
		deleteOneNumber(number);
		System.out.println("删除联系人===================");
		return contactId;
	}

	/**
	 * Ensures a default row exists. If the first of the contact's rows is not marked default, a
	 * copy of its name and number is inserted with umid "0", umerState 2 and isDefaultUmer "1".
	 * Only the first row's flag is checked. Example: contact "17" with two non-default rows gains
	 * a third, default row with ismultiNum 1.
	 */
	public void setDefaultContact(String contactId) {
		String[] columns = { "contactId", "contact_name", "contact_number",
				"isDefaultUmer", "ismultiNum" };
		String agruments = "contactId=? ";
		String numbers[] = { contactId };
		Cursor cursorUser2 = db.query("contactTable1", columns, agruments,
				numbers, null, null, null);
		int countUser2 = cursorUser2.getCount();
		int isMultiNum = 0;
		if (cursorUser2 != null && countUser2 > 0) {
			// Having more than one row for the contactId marks the new default row as
			// multi-number, which decides which loadUsers pass reads it.
			if (countUser2 > 1)
				isMultiNum = 1;
			cursorUser2.moveToFirst();
			String contactName = cursorUser2.getString(1);
			String number = cursorUser2.getString(2);
			String strisDefaultUmer2 = cursorUser2.getString(3);
			Logger.info("contact", "isdefaultUmer:" + strisDefaultUmer2);

			if (!"1".equals(strisDefaultUmer2)) {
				int umerState = 2;
				insertContact(contactName, number, "0", contactId, umerState,
						"1", isMultiNum);
				Logger.info("contact", "UpdateContactByContactId 插入默认联系人==================="
						+ contactName + "==number" + number);
			}
		}
		cursorUser2.close();
	}

	/**
	 * Returns the contactId of the first row with this number, default or not, or null when there
	 * is none.
	 */
	public String getContactIdByNumber(String number) {
		String contactId = null;
		String[] columns2 = { "contactId", "contact_name", "contact_number" };
		String agruments2 = " contact_number=? ";
		String numbers[] = { number };
		Cursor cursorUser = db.query("contactTable1", columns2, agruments2,
				numbers, null, null, null);
		int countUser = cursorUser.getCount();
		if (cursorUser != null && countUser > 0) {
			cursorUser.moveToFirst();
			contactId = cursorUser.getString(0);
			String contact_name = cursorUser.getString(1);
			String contact_number = cursorUser.getString(2);
			System.out.println("contactId===" + contactId + "\ncontact_name=="
					+ contact_name + "\ncontact_number==" + contact_number);
		}
		cursorUser.close();
		return contactId;
	}

	/**
	 * Returns how many rows with this number were removed; unlike deleteOneNumber it prints
	 * nothing.
	 */
	public int deleteByNumber(String number) {
		String whereClause = "contact_number=?";
		String whereArgs[] = { number };
		return db.delete("contactTable1", whereClause, whereArgs);
	}

	/*
	 * Other names callers use.
	 */
	public void insertNumber(String name, String number, String umid,
			String contactId, int umerState, String isDefaultUmer, int ismultiNum) {
		// Same argument order as insertContact.
		insertContact(name, number, umid, contactId, umerState, isDefaultUmer, ismultiNum);
	}

	public int updateName(String contactId, String name) {
		return updateContactName(contactId, name);
	}

	public String queryContactId(String number) {
		return getContactIdByNumber(number);
	}

}
