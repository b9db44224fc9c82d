/*
 * A lazily created singleton that opens the afinal FinalDb database for the current account. When
 * account details are present, it uses a database file named after the account; otherwise it falls
 * back to FinalDb's default database.
 */
package cn.beldano.umlx.config;

import android.content.Context;

import net.tsz.afinal.FinalDb;

/**
 * 数据库管理类
 */
public class DatabaseManager {

	public static DatabaseManager instance = null;

	private int accountId;
	private String account = null;

	public static DatabaseManager getInstance() {
		if (instance == null)
			instance = new DatabaseManager();
		return instance;
	}

	private DatabaseManager() {

	}

	/**
	 * 按账号打开对应的数据库，账号未设置时使用默认数据库
	 */
	public FinalDb createDatabase(Context context) {
		if (account != null && accountId != -1) {
			// For example, accountId 5 and account "abc" open "UMLX_5_abc.db".
			return FinalDb.create(context, "UMLX_" + accountId + "_" + account + ".db", false);
		} else {
			return FinalDb.create(context, false);
		}
	}
}
