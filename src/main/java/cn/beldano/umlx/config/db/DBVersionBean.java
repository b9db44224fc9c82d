package cn.beldano.umlx.config.db;

import java.io.Serializable;

/**
 * The schema version stored for one bean table, stored with FinalDb (key id).
 */
public class DBVersionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String tableName = ""; // 表名
	private int version; // 版本

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

}
