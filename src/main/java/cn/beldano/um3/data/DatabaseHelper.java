/*
 * Keeps one helper and one writable SQLiteDatabase in static fields, guarded by the class lock,
 * and reopens the database whenever it has been closed. onCreate runs the table scripts, including
 * the ones the DAOs declare as createTableSql, and onUpgrade replays them.
 */
package cn.beldano.um3.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.beldano.um3.data.circle.CircleConfigDao;
import cn.beldano.um3.data.message.ApplyMessageTable;
import cn.beldano.um3.data.message.CircleMessageTable;

/**
 * Opens the app's SQLite database (MyApp.databaseName) and creates the tables its DAOs use.
 * getInstance opens one shared writable database that getDatabase hands to every DAO; a helper
 * made with new owns its own connection, which its user closes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases at the next open.
	 */
	public static final int DATABASE_VERSION = 1;

	private static DatabaseHelper instance = null;
	private static SQLiteDatabase database = null;

	public DatabaseHelper(Context context) {
		super(context, MyApp.databaseName, null, DATABASE_VERSION);
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the static helper from holding on to an activity.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		// Checked on each call, so a database closed elsewhere is reopened rather than handed out
		// closed.
		if (database == null || !database.isOpen()) {
			database = instance.getWritableDatabase();
		}
		return instance;
	}

	/**
	 * The shared database; opened from the application context when no DAO has opened it yet.
	 */
	public static synchronized SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			// Relies on MyApp.instance being set; getInstance assigns the static database field
			// that is returned next.
			getInstance(MyApp.instance);
		}
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every statement uses IF NOT EXISTS, so running onCreate again creates only missing
		// tables and keeps existing tables and their rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS messageTable (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "name TEXT,number TEXT,unreadNum INTEGER,lastContent TEXT,lastDate INTEGER,"
				+ "messagelastStatus INTEGER,date INTEGER,umid INTEGER,messagelogtype INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS messageDetailTable (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "address TEXT,status INTEGER,date INTEGER,body TEXT,msg_status INTEGER,"
				+ "remark TEXT,key0 TEXT,key1 TEXT,key2 TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS callLogTable (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "name TEXT,number TEXT,type INTEGER,duration INTEGER,date INTEGER,callFlow INTEGER,"
				+ "flowType INTEGER,syscallLogtype INTEGER,umid INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS logTable (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "content TEXT,timestamp INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS contactTable1 (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "contact_name TEXT,contact_number TEXT,umerState INTEGER,isDefaultUmer TEXT,"
				+ "umid TEXT,contactId TEXT,ismultiNum TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS circletable (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "circleid INTEGER,name TEXT,version INTEGER,createumid INTEGER,createdate INTEGER,"
				+ "circletype INTEGER,circleproperty INTEGER,usercount INTEGER,usertype INTEGER,"
				+ "introduce TEXT,show_in_addressbook INTEGER,Circle_orgId INTEGER,Circle_BigType INTEGER,"
				+ "key1 TEXT,key2 TEXT,key3 TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS circlemember (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "circleid INTEGER,name TEXT,number TEXT,content TEXT,usertype INTEGER,"
				+ "userumid INTEGER,version INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS area (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "serialno INTEGER,sname TEXT,fserialno INTEGER,leveltype INTEGER)");
		// Tables whose CREATE statements are kept by their DAOs, so each DAO and this helper share
		// one definition.
		db.execSQL(PersonalInforDao.createTableSql);
		db.execSQL(CircleConfigDao.createTableSql);
		db.execSQL(ApplyMessageTable.createTableSql);
		db.execSQL(CircleMessageTable.createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Replaying onCreate adds tables that are new in a higher version; an existing table keeps
		// its old columns, since IF NOT EXISTS skips it.
		onCreate(db);
	}
}
