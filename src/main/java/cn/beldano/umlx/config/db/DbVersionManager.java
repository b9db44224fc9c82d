/*
 * Keeps a map from table key to schema version, stores those versions as DBVersionBean rows, and
 * drops tables whose registered version is ahead of the stored one. The constructor fills the map
 * through registerTables, so getInstance returns a manager that already lists five bean classes at
 * version 1. checkUpgrades compares the map with the stored rows, calling recreateTable to drop a
 * table and saveVersion to upsert each row. The map is the only state, and nothing in the class
 * removes entries from it.
 */
package cn.beldano.umlx.config.db;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanCommitDetail;
import cn.beldano.umlx.bean.todo.LXToDoCommitDetailBean;
import cn.beldano.umlx.bean.todo.LXTodoBean;
import cn.beldano.umlx.bean.todo.LastDateBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DbVersionManager {
	
	/**
	 * Table key mapped to the version the code expects; putVersion overwrites a duplicate key, so
	 * the last registration wins.
	 */
	HashMap<String, Integer> tableVersions = new HashMap<String, Integer>();
	
	private static DbVersionManager instance = null;

	private DbVersionManager(){
		registerTables();
	}
	
	public static DbVersionManager getInstance(){
		if(instance == null){
			instance = new DbVersionManager();
		}
		return instance;
	}
	
	private void registerTables(){
		registerTable(LXProjectPlanBean.class, 1);
		registerTable(LXProjectPlanCommitDetail.class, 1);
		registerTable(LXTodoBean.class, 1);
		registerTable(LastDateBean.class, 1);
		registerTable(LXToDoCommitDetailBean.class, 1);
	}
	
	public String tableNameOf(Class<?> clazz){
		String name = clazz.getName().replace(".", "_");
		name = clazz.getName();
		return name;
	}
	
	/**
	 * Upsert keyed on tableName: when a row exists, its id is copied onto v so update overwrites
	 * that row instead of adding a second one.
	 */
	public void saveVersion(DBVersionBean v){
		List<DBVersionBean> els = MyApp.database.findAllByWhere(DBVersionBean.class, "tableName=='" + v.getTableName() + "'");
		if(els.size()>0)
		{
			v.setId( els.get(0).getId() );
			MyApp.database.update(v);
		}
		else
		{
			MyApp.database.save(v);
		}
	}
	
	public void registerTable(Class<?> clazz, int version){
		String tablename = tableNameOf(clazz);
		putVersion(tablename, version);
	}
	
	//-1 表示无版本记录时删除重建
	public void putVersion(String tableName, int version){
		tableVersions.put(tableName, version);
	}
	
	public void checkUpgrades() {
		// Only the first -1 entry reached is handled, because of the break below, and HashMap
		// order decides which one that is. With every registered version at 1, this loop does
		// nothing.
		Iterator<String> iter = tableVersions.keySet().iterator();
		while(iter.hasNext()){
			String tableName = iter.next();
			int v = tableVersions.get(tableName);
			if(v != -1){
				continue;
			}
			List<DBVersionBean> dvs = MyApp.database.findAllByWhere(DBVersionBean.class, "tableName=='" + tableName + "'");
			if(dvs.size() <= 0){
				// Version 0 is recorded, so in the pass below -1 is not greater than 0 and that
				// table is only logged.
				recreateTable(tableName, 0);
			}
			break;
		}
		
		List<DBVersionBean> vbs = MyApp.database.findAll(DBVersionBean.class);
		if(vbs.size() > 0){
			for(DBVersionBean vb : vbs){
				String tableName = vb.getTableName();
				Integer newVersion = tableVersions.get(tableName);
				if(newVersion == null){
					continue;
				}
				int oldVersion = vb.getVersion();
				// E.g. stored 1 and registered 2: the table is dropped and its row rewritten to 2;
				// stored 2 and registered 1: only a log line, with no downgrade.
				if(newVersion > oldVersion){
					recreateTable(tableName, newVersion);
				}else{
					Logger.info("oldVersion:"+oldVersion+",newVersion:" +newVersion );
				}
			}
			// Each registered table still without a row gets one at its registered version, and
			// nothing is dropped.
			for(String tableName : tableVersions.keySet()){
				if(MyApp.database.findAllByWhere(DBVersionBean.class, "tableName==?", null, tableName).size() <= 0){
					DBVersionBean nvb = new DBVersionBean();
					nvb.setTableName(tableName);
					nvb.setVersion(tableVersions.get(tableName));
					saveVersion(nvb);
				}
			}
		}else{
			// With no rows at all, every registered version is written as it is and no table is
			// dropped.
			insertAllVersions();
		}
	}
	
	/**
	 * The table is dropped first and only then is the version recorded, through saveVersion's
	 * upsert.
	 */
	public void recreateTable(String tableName, int version) {
		MyApp.database.drop(tableName);
		DBVersionBean vb = new DBVersionBean();
		vb.setTableName(tableName);
		vb.setVersion(version);
		saveVersion(vb);
	}
	
	public void insertAllVersions() {
		Iterator<String> iter = tableVersions.keySet().iterator();
		while(iter.hasNext()){
			String tableName = iter.next();
			int version = tableVersions.get(tableName);
			DBVersionBean vb = new DBVersionBean();
			vb.setTableName(tableName);
			vb.setVersion(version);
			saveVersion(vb);
		}
	}
	
}
