/*
 * Stand-in for the afinal library's FinalDb (net.tsz.afinal.FinalDb), which Maven Central does not
 * serve. Written from its callers in this project: a small working ORM over Android's
 * SQLiteDatabase that stores plain beans.
 *
 * - Table name: the bean's fully qualified class name with '.' replaced by '_'.
 * - Columns: the bean's non-static, non-transient fields of the types int, long, short, byte,
 *   boolean, float, double, char (and their wrappers), String, byte[] and java.util.Date (stored
 *   as milliseconds); each column is named after its field.
 * - Primary key: the field annotated with @Id, else a field named "id" or "_id". An int or long key
 *   is AUTOINCREMENT: save() lets the database choose it when the bean's value is 0 (or null) and
 *   writes the new value back into the bean.
 * - Tables are created on first use (CREATE TABLE IF NOT EXISTS); columns for fields a bean gained
 *   later are added with ALTER TABLE.
 * - Where and order-by clauses are SQL text built by the callers and are passed through as given;
 *   the values of a clause's ? placeholders may follow as whereArgs, bound as SQLite arguments.
 * - Null field values are left out of INSERT and UPDATE, so update() keeps a column whose field is
 *   null in the bean.
 */
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Id;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class FinalDb {

	private static final String TAG = "Debug SQL";

	/** Database file used by create(Context, boolean). */
	private static final String DEFAULT_DB_NAME = "afinal.db";

	/** One FinalDb per database file, so every caller shares the same connection. */
	private static final HashMap<String, FinalDb> instances = new HashMap<String, FinalDb>();

	/** Table descriptions, one per bean class. */
	private static final HashMap<Class<?>, TableInfo> tableInfos = new HashMap<Class<?>, TableInfo>();

	private final SQLiteDatabase db;
	private final boolean debug;
	/** Tables created or checked against their bean in this database. */
	private final HashSet<String> checkedTables = new HashSet<String>();

	private FinalDb(SQLiteDatabase db, boolean debug) {
		this.db = db;
		this.debug = debug;
	}

	/**
	 * Opens (creating it if needed) the default database "afinal.db" of the application.
	 */
	public static FinalDb create(Context context, boolean isDebug) {
		return create(context, DEFAULT_DB_NAME, isDebug);
	}

	/**
	 * Opens (creating it if needed) the named database of the application. isDebug logs each SQL
	 * statement.
	 */
	public static FinalDb create(Context context, String dbName, boolean isDebug) {
		synchronized (instances) {
			String path = context.getDatabasePath(dbName).getAbsolutePath();
			FinalDb finalDb = instances.get(path);
			if (finalDb == null || !finalDb.db.isOpen()) {
				SQLiteDatabase database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
				finalDb = new FinalDb(database, isDebug);
				instances.put(path, finalDb);
			}
			return finalDb;
		}
	}

	// ------------------------------------------------------------------ writes

	/**
	 * Inserts the bean as a new row. With an auto-increment key left at 0 the database picks the
	 * key, which is then written back into the bean.
	 */
	public void save(Object entity) {
		TableInfo table = checkTable(entity.getClass());
		Object idValue = get(table.id, entity);
		boolean autoId = table.autoId && isUnset(idValue);
		List<String> names = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		if (!autoId && idValue != null) {
			names.add(table.id.getName());
			values.add(idValue);
		}
		for (Field f : table.columns) {
			Object v = get(f, entity);
			if (v != null) {
				names.add(f.getName());
				values.add(v);
			}
		}
		StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(table.name));
		if (names.isEmpty()) {
			sql.append(" DEFAULT VALUES");
		} else {
			sql.append(" (");
			for (int i = 0; i < names.size(); i++) {
				sql.append(i > 0 ? "," : "").append(quote(names.get(i)));
			}
			sql.append(") VALUES (");
			for (int i = 0; i < names.size(); i++) {
				sql.append(i > 0 ? ",?" : "?");
			}
			sql.append(")");
		}
		long rowId = executeInsert(sql.toString(), values);
		if (autoId) {
			set(table.id, entity, rowId);
		}
	}

	/**
	 * Updates the row whose key equals the bean's key with the bean's other non-null fields.
	 */
	public void update(Object entity) {
		TableInfo table = checkTable(entity.getClass());
		Object idValue = get(table.id, entity);
		if (idValue == null) {
			throw new RuntimeException("this entity[" + entity.getClass() + "]'s id value is null");
		}
		List<Object> values = new ArrayList<Object>();
		String set = setClause(table, entity, values);
		if (set == null) {
			return;
		}
		values.add(idValue);
		executeUpdateDelete("UPDATE " + quote(table.name) + " SET " + set + " WHERE "
				+ quote(table.id.getName()) + "=?", values);
	}

	/**
	 * Updates every row matching the where clause with the bean's non-null fields (the key
	 * excluded); whereArgs are bound to the clause's ? in order.
	 */
	public void update(Object entity, String strWhere, Object... whereArgs) {
		TableInfo table = checkTable(entity.getClass());
		List<Object> values = new ArrayList<Object>();
		String set = setClause(table, entity, values);
		if (set == null) {
			return;
		}
		values.addAll(Arrays.asList(whereArgs));
		executeUpdateDelete("UPDATE " + quote(table.name) + " SET " + set + where(strWhere), values);
	}

	/**
	 * Deletes the row whose key equals the bean's key.
	 */
	public void delete(Object entity) {
		TableInfo table = checkTable(entity.getClass());
		deleteById(entity.getClass(), get(table.id, entity));
	}

	/**
	 * Deletes the row of the given bean class whose key equals id.
	 */
	public void deleteById(Class<?> clazz, Object id) {
		TableInfo table = checkTable(clazz);
		List<Object> values = new ArrayList<Object>();
		values.add(id);
		executeUpdateDelete("DELETE FROM " + quote(table.name) + " WHERE " + quote(table.id.getName()) + "=?",
				values);
	}

	/**
	 * Deletes the rows matching the where clause; an empty or null clause deletes them all.
	 * whereArgs are bound to the clause's ? in order.
	 */
	public void deleteByWhere(Class<?> clazz, String strWhere, Object... whereArgs) {
		TableInfo table = checkTable(clazz);
		executeUpdateDelete("DELETE FROM " + quote(table.name) + where(strWhere), Arrays.asList(whereArgs));
	}

	/**
	 * Drops the table of a bean class. The name may be the class name ("a.b.Bean") or the table
	 * name ("a_b_Bean"); the next use of the bean creates the table again.
	 */
	public void drop(String name) {
		String tableName = name.replace('.', '_');
		exec("DROP TABLE IF EXISTS " + quote(tableName));
		synchronized (checkedTables) {
			checkedTables.remove(tableName);
		}
	}

	// ------------------------------------------------------------------ reads

	/**
	 * The bean whose key equals id, or null.
	 */
	public <T> T findById(Object id, Class<T> clazz) {
		TableInfo table = checkTable(clazz);
		List<T> list = query(clazz, "SELECT * FROM " + quote(table.name) + " WHERE "
				+ quote(table.id.getName()) + "=?", new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Every stored bean of the class, in row order.
	 */
	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null, null);
	}

	/**
	 * The beans matching the where clause; an empty or null clause matches all.
	 */
	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return findAllByWhere(clazz, strWhere, null);
	}

	/**
	 * The beans matching the where clause, sorted by orderBy (SQL ORDER BY text) when it is given;
	 * whereArgs are bound to the clause's ? in order, as SQLite's selection arguments (their text).
	 */
	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy, Object... whereArgs) {
		TableInfo table = checkTable(clazz);
		String sql = "SELECT * FROM " + quote(table.name) + where(strWhere);
		if (orderBy != null && orderBy.trim().length() > 0) {
			sql += " ORDER BY " + orderBy;
		}
		String[] args = new String[whereArgs.length];
		for (int i = 0; i < args.length; i++) {
			args[i] = String.valueOf(whereArgs[i]);
		}
		return query(clazz, sql, args);
	}

	// ------------------------------------------------------------------ SQL helpers

	private static String where(String strWhere) {
		if (strWhere == null || strWhere.trim().length() == 0) {
			return "";
		}
		return " WHERE " + strWhere;
	}

	private static String quote(String identifier) {
		return "\"" + identifier + "\"";
	}

	/** "a"=?,"b"=? for the bean's non-null columns, their values appended to values; null if none. */
	private static String setClause(TableInfo table, Object entity, List<Object> values) {
		StringBuilder sb = new StringBuilder();
		for (Field f : table.columns) {
			Object v = get(f, entity);
			if (v != null) {
				sb.append(sb.length() > 0 ? "," : "").append(quote(f.getName())).append("=?");
				values.add(v);
			}
		}
		return sb.length() == 0 ? null : sb.toString();
	}

	private void debugSql(String sql) {
		if (debug) {
			Log.d(TAG, ">>>>>>  " + sql);
		}
	}

	private void exec(String sql) {
		debugSql(sql);
		db.execSQL(sql);
	}

	private long executeInsert(String sql, List<Object> values) {
		debugSql(sql);
		SQLiteStatement st = db.compileStatement(sql);
		try {
			bindAll(st, values);
			return st.executeInsert();
		} finally {
			st.close();
		}
	}

	private int executeUpdateDelete(String sql, List<Object> values) {
		debugSql(sql);
		SQLiteStatement st = db.compileStatement(sql);
		try {
			bindAll(st, values);
			return st.executeUpdateDelete();
		} finally {
			st.close();
		}
	}

	private static void bindAll(SQLiteStatement st, List<Object> values) {
		for (int i = 0; i < values.size(); i++) {
			Object v = values.get(i);
			int index = i + 1;
			if (v == null) {
				st.bindNull(index);
			} else if (v instanceof Boolean) {
				st.bindLong(index, ((Boolean) v).booleanValue() ? 1 : 0);
			} else if (v instanceof Double || v instanceof Float) {
				st.bindDouble(index, ((Number) v).doubleValue());
			} else if (v instanceof Number) {
				st.bindLong(index, ((Number) v).longValue());
			} else if (v instanceof Date) {
				st.bindLong(index, ((Date) v).getTime());
			} else if (v instanceof byte[]) {
				st.bindBlob(index, (byte[]) v);
			} else {
				st.bindString(index, v.toString());
			}
		}
	}

	private <T> List<T> query(Class<T> clazz, String sql, String[] args) {
		debugSql(sql);
		TableInfo table = tableInfo(clazz);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			int idIndex = cursor.getColumnIndex(table.id.getName());
			int[] indexes = new int[table.columns.size()];
			for (int i = 0; i < indexes.length; i++) {
				indexes[i] = cursor.getColumnIndex(table.columns.get(i).getName());
			}
			while (cursor.moveToNext()) {
				T bean = newInstance(clazz);
				if (idIndex >= 0) {
					read(cursor, idIndex, bean, table.id);
				}
				for (int i = 0; i < indexes.length; i++) {
					if (indexes[i] >= 0) {
						read(cursor, indexes[i], bean, table.columns.get(i));
					}
				}
				list.add(bean);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	// ------------------------------------------------------------------ tables

	/**
	 * The table of the class, created when missing and given a column for each field it lacks.
	 */
	private TableInfo checkTable(Class<?> clazz) {
		TableInfo table = tableInfo(clazz);
		synchronized (checkedTables) {
			if (checkedTables.contains(table.name)) {
				return table;
			}
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
			sql.append(quote(table.id.getName())).append(' ').append(sqlType(table.id.getType()));
			sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			for (Field f : table.columns) {
				sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
			}
			sql.append(")");
			exec(sql.toString());

			HashSet<String> present = new HashSet<String>();
			Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
			try {
				int nameIndex = cursor.getColumnIndex("name");
				while (cursor.moveToNext()) {
					present.add(cursor.getString(nameIndex));
				}
			} finally {
				cursor.close();
			}
			for (Field f : table.columns) {
				if (!present.contains(f.getName())) {
					exec("ALTER TABLE " + quote(table.name) + " ADD COLUMN " + quote(f.getName()) + " "
							+ sqlType(f.getType()));
				}
			}
			checkedTables.add(table.name);
			return table;
		}
	}

	private static TableInfo tableInfo(Class<?> clazz) {
		synchronized (tableInfos) {
			TableInfo table = tableInfos.get(clazz);
			if (table == null) {
				table = new TableInfo(clazz);
				tableInfos.put(clazz, table);
			}
			return table;
		}
	}

	/** SQLite column type of a field type, or null when FinalDb does not store that type. */
	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return null;
	}

	/**
	 * How one bean class is stored: its table name, key field and other column fields.
	 */
	static final class TableInfo {
		final String name;
		final Field id;
		final boolean autoId;
		final List<Field> columns = new ArrayList<Field>();

		TableInfo(Class<?> clazz) {
			name = clazz.getName().replace('.', '_');
			List<Field> fields = new ArrayList<Field>();
			HashSet<String> seen = new HashSet<String>();
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int mod = f.getModifiers();
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
							|| sqlType(f.getType()) == null || !seen.add(f.getName())) {
						continue;
					}
					f.setAccessible(true);
					fields.add(f);
				}
			}
			Field key = null;
			for (Field f : fields) {
				if (f.isAnnotationPresent(Id.class)) {
					key = f;
					break;
				}
			}
			if (key == null) {
				for (Field f : fields) {
					if (f.getName().equals("id") || f.getName().equals("_id")) {
						key = f;
						break;
					}
				}
			}
			if (key == null) {
				throw new RuntimeException("the class[" + clazz + "]'s id field is not exist");
			}
			id = key;
			Class<?> t = key.getType();
			autoId = t == int.class || t == Integer.class || t == long.class || t == Long.class;
			for (Field f : fields) {
				if (f != key) {
					columns.add(f);
				}
			}
		}
	}

	// ------------------------------------------------------------------ reflection

	private static boolean isUnset(Object idValue) {
		return idValue == null || ((Number) idValue).longValue() == 0;
	}

	private static Object get(Field f, Object bean) {
		try {
			return f.get(bean);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Writes a generated row id into an int, Integer, long or Long key field. */
	private static void set(Field f, Object bean, long rowId) {
		try {
			Class<?> t = f.getType();
			if (t == int.class || t == Integer.class) {
				f.set(bean, Integer.valueOf((int) rowId));
			} else {
				f.set(bean, Long.valueOf(rowId));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static <T> T newInstance(Class<T> clazz) {
		try {
			Constructor<T> c = clazz.getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("cannot create " + clazz + ": " + e, e);
		}
	}

	/** Copies column i of the cursor's current row into the field; a NULL leaves a primitive as it is. */
	private static void read(Cursor cursor, int i, Object bean, Field f) {
		Class<?> t = f.getType();
		try {
			if (cursor.isNull(i)) {
				if (!t.isPrimitive()) {
					f.set(bean, null);
				}
				return;
			}
			Object v;
			if (t == int.class || t == Integer.class) {
				v = Integer.valueOf(cursor.getInt(i));
			} else if (t == long.class || t == Long.class) {
				v = Long.valueOf(cursor.getLong(i));
			} else if (t == short.class || t == Short.class) {
				v = Short.valueOf(cursor.getShort(i));
			} else if (t == byte.class || t == Byte.class) {
				v = Byte.valueOf((byte) cursor.getInt(i));
			} else if (t == boolean.class || t == Boolean.class) {
				if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
					String s = cursor.getString(i);
					v = Boolean.valueOf("true".equalsIgnoreCase(s) || "1".equals(s));
				} else {
					v = Boolean.valueOf(cursor.getLong(i) != 0);
				}
			} else if (t == float.class || t == Float.class) {
				v = Float.valueOf(cursor.getFloat(i));
			} else if (t == double.class || t == Double.class) {
				v = Double.valueOf(cursor.getDouble(i));
			} else if (t == char.class || t == Character.class) {
				String s = cursor.getString(i);
				v = Character.valueOf(s.length() > 0 ? s.charAt(0) : '\0');
			} else if (t == byte[].class) {
				v = cursor.getBlob(i);
			} else if (t == java.sql.Date.class) {
				v = new java.sql.Date(cursor.getLong(i));
			} else if (Date.class.isAssignableFrom(t)) {
				v = new Date(cursor.getLong(i));
			} else {
				v = cursor.getString(i);
			}
			f.set(bean, v);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
