/*
 * Stores application and notice records in one SQLite table, "applyMessageTable", using the
 * database that DatabaseHelper shares. A caller builds the object with a Context and calls open()
 * to fetch the shared SQLiteDatabase. It then runs inserts, updates, lookups and deletes that
 * filter mostly on the state, type, umid and circleid columns; the many alias methods at the end
 * forward to these. Reads turn rows into CircleApply objects. Writes can be grouped between
 * beginTransaction and endTransaction, and release and close leave the shared database as it is.
 */
package cn.beldano.um3.data.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.beldano.um3.data.DatabaseHelper;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.PersonalInforUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyMessageTable  {
	
	 /**
	  * Set only by open(); every other method uses it, so calling any of them before open()
	  * dereferences null.
	  */
	 private SQLiteDatabase db;
	 private Context context;
	 /**
	  * Static, so the DDL below and every query share one table name.
	  */
	 public static String tableName="applyMessageTable";//表的名字
	 
	    /**
	     * The trailing numbered comments follow the order of this DDL, but the read methods index
	     * their cursors by their own columns arrays, so those numbers do not match the cursor
	     * indices. _id is an INTEGER PRIMARY KEY, so SQLite fills it on insert.
	     */
	    public static String createTableSql="CREATE TABLE if not exists "+tableName
	     +" (_id INTEGER PRIMARY KEY,"
	     +"applyDate INTEGER64,"//0
	     +"content text,"//1
	     +"number text,"//2
	     +"address text,"//3
	     +"umid INTEGER,"//4
	     +"name text,"//5
	     +"state INTEGER,"//6
	     +"type INTEGER,"//7
	     +"circlemsgtype INTEGER,"//8
	     +"circletype INTEGER,"//9
	     +"usersex text,"//10
	     +"circlemsgid  INTEGER,"//11
	     +"rec_circlename text,"//12
	     +"rec_name text,"//13
	     +"rec_umid  INTEGER," //14
	     +"circleid INTEGER)"//15
	     ;
	    
	    /**
	     * These are instance fields used as ContentValues keys and in where clauses; any change
	     * must match the names in createTableSql.
	     */
	    public String applyDateColumn="applyDate";//申请时间
	    public String contentColumn="content";//申请简介
	    public String numberColumn="number";//UM号
	    public String umidColumn="umid";//umid
	    public String nameColumn="name";//昵称
	    public String stateColumn="state";//申请状态
	    public String typeColumn="type";//申请类型
	    public String circleTypeColumn="circletype";//圈子类型
	    public String circleMsgTypeColumn="circlemsgtype";
	    public String circleIdColumn="circleid";//圈子id
	    public String circleMsgIdColumn="circlemsgid";
	    public String userSexColumn="usersex";//申请时用户性别
	    public String addressColumn="address";//申请时用户头像地址
	    
	    public String recCircleNameColumn="rec_circlename";
	    public String recNameColumn="rec_name";
	    public String recUmidColumn="rec_umid";
	
	public ApplyMessageTable(Context context) {
		this.context=context;
	}
	
	public void open(){
		// getInstance runs before the static getDatabase, and it is given the application context
		// rather than the caller's context.
		DatabaseHelper.getInstance(context.getApplicationContext());
		db=DatabaseHelper.getDatabase();
	}
	
	/**
	 * Empty, so close() frees nothing and db stays usable after it.
	 */
	public void release(){}
	
	/****************************************************************
	 * method:insertApply ---------------description:插入申请信息
	 ***************************************************************/
	public int insertApply(long applyDate,String content,String number,int umid,String name,int state,int type,int circleType,int circleId,String userSex,int circleMsgId,String address,int circleMsgType,int recUmid,String recCircleName,String recName){
		// Each parameter goes into its own column. _id is left out so SQLite assigns it; db.insert
		// returns the new row id or -1 on failure, cast here to int.
		ContentValues args=new ContentValues();
		args.put(applyDateColumn, applyDate);
		args.put(contentColumn, content);
		args.put(numberColumn, number);
		args.put(umidColumn, umid);
		args.put(nameColumn, name);
		args.put(stateColumn,state);
		args.put(typeColumn, type);
		args.put(circleTypeColumn, circleType);
		args.put(circleIdColumn, circleId);
		args.put(userSexColumn, userSex);
		args.put(circleMsgIdColumn, circleMsgId);
		args.put(addressColumn, address);
		args.put(circleMsgTypeColumn, circleMsgType);
		args.put(recCircleNameColumn, recCircleName);
		args.put(recNameColumn, recName);
		args.put(recUmidColumn, recUmid);
		
		return  (int)db.insert(tableName, null, args);
	}
	
	public int updateApplyById(String name,String content,int id,String userSex,long time,int type,int circleMsgId){
		ContentValues values=new ContentValues();
		// Type -1 is the only case that rewrites content, name and user sex; for example, type 2
		// updates only date, type and circlemsgid, while type -1 also replaces those three text
		// fields.
		if(type==-1){
			values.put(contentColumn, content);
			values.put(nameColumn, name);
			values.put(userSexColumn, userSex);
		}
		values.put(applyDateColumn, time);
		values.put(typeColumn, type);
		values.put(circleMsgIdColumn, circleMsgId);
		// Matches one row by primary key, so the return is 1 when found and 0 otherwise.
		String where="_id=?";
		String[] whereArgs={String.valueOf(id)};
		return db.update(tableName, values, where, whereArgs);
		
	}
	
	public int findApplyIdByType(int umId,int type,int state){
		String[] columns={"_id",circleIdColumn,typeColumn,contentColumn,applyDateColumn,nameColumn,userSexColumn,umidColumn,addressColumn,numberColumn,circleMsgIdColumn};
		String sql=umidColumn +"=? And "+stateColumn+"=? "+" And "+typeColumn+"=?";
		String[] sqlArgs={String.valueOf(umId),String.valueOf(state),String.valueOf(type)};
		Cursor cur=null;
		// Stays -1 when no row matches; otherwise the first row's _id (index 0 of the columns
		// array) is returned. No ordering is applied, so with several matches the pick is left to
		// SQLite.
		int applyId=-1;
		cur=db.query(tableName, columns, sql, sqlArgs, null, null, null);
		if(cur!=null && cur.getCount()>0){
			cur.moveToFirst();
			applyId=cur.getInt(0);
		}
		cur.close();
		return applyId;
		
	}

	public int findApplyId(int umId,int circleId,String number){
	String[] columns={"_id",circleIdColumn,typeColumn,contentColumn,applyDateColumn,nameColumn,userSexColumn,umidColumn,addressColumn,numberColumn,circleMsgIdColumn};
		
		// State is fixed to 1 and type to 4, so only state-1, type-4 rows with this umid, circle
		// and number are found; the result is the first match's _id or -1.
		String sql=umidColumn +"=? And "+circleIdColumn+"=? And "+stateColumn+"=? "+" And "+typeColumn+"=? And "+numberColumn+" =?";
		String[] sqlArgs={String.valueOf(umId),String.valueOf(circleId),"1",String.valueOf(4),number};
		Cursor cur=null;
		int applyId=-1;
		cur=db.query(tableName, columns, sql, sqlArgs, null, null, null);
		if(cur!=null && cur.getCount()>0){
			cur.moveToFirst();
			applyId=cur.getInt(0);
		}
		cur.close();
		return applyId;
      }
	
	/****************************************************************
	 * method:updateApply ---------------description:更新申请信息内容
	 ***************************************************************/
	public int updateApply(int circleId,int umId,int type,long resendTime,String content){
		ContentValues values=new ContentValues();
		values.put(typeColumn, type);
		values.put(applyDateColumn, resendTime);
		values.put(contentColumn, content);
		// Only state-1 rows of type 3 for this user and circle change. Type is overwritten with
		// the passed value, so after a call with, say, type 4, those rows no longer match this
		// filter.
		String sql=umidColumn+"=? And "+ circleIdColumn+"=? And "+stateColumn+"=? And "+typeColumn+"=?";
		String[] sqlArgs={String.valueOf(umId),String.valueOf(circleId),"1",String.valueOf(3)};
		return db.update(tableName, values, sql, sqlArgs);
	}
	
	/****************************************************************
	 * method:updateApplyRecord ---------------description:更新申请信息内容
	 ***************************************************************/
	public int updateApplyRecord(int circleId,int umId,int type,long resendTime,String content,String name,String number){
		ContentValues values=new ContentValues();
		
		values.put(applyDateColumn, resendTime);
		values.put(contentColumn, content);
		values.put(nameColumn, name);
		values.put(typeColumn, type);
		// Targets state 1, type 4, circlemsgtype 3 and the given number. The new type, date,
		// content and name overwrite those rows, and the changed-row count is logged and returned.
		String sql=umidColumn+"=? And "+ circleIdColumn+"=? And "+stateColumn+"=? And "+typeColumn+"=? And "+circleMsgTypeColumn+"=? And "+numberColumn+" =? " ;
		String[] sqlArgs={String.valueOf(umId),String.valueOf(circleId),"1",String.valueOf(4),String.valueOf(3),number};
		int resultRows=db.update(tableName, values, sql, sqlArgs);
		Logger.printToStdout("resultrow:"+resultRows);
		return resultRows;
	}
	
	public String getNumber(int circleId,int umId){
		String[] columns={"_id",circleIdColumn,typeColumn,contentColumn,applyDateColumn,nameColumn,userSexColumn,umidColumn,addressColumn,numberColumn,circleMsgIdColumn};
		
		String sql=umidColumn +"=? And "+circleIdColumn+"=? And "+stateColumn+"=? ";
		String[] sqlArgs={String.valueOf(umId),String.valueOf(circleId),"1"};
		// Returns "" rather than null when nothing matches; index 9 is number in this columns
		// array.
		String number="";
		Cursor cur=null;
		cur=db.query(tableName, columns, sql, sqlArgs, null, null, null);
		if(cur!=null && cur.getCount()>0){
			cur.moveToFirst();
			number=cur.getString(9);
		}
		cur.close();
		return number;
	}
	
	public int markType3(int oldState,int newState,int circleId,int umId){
		ContentValues values=new ContentValues();
		values.put(typeColumn, newState);
		// newState is written to the type column; rows are matched on state, type 3 and umid.
		String sql=stateColumn+"=? And "+ typeColumn+"=3 And "+umidColumn+"=?";
		String[] sqlArgs={String.valueOf(oldState),String.valueOf(umId)};
		return db.update(tableName, values, sql, sqlArgs);
	}
	
	public int markPendingType(int oldState,int newState,int circleId,int umId){
		ContentValues values=new ContentValues();
		values.put(typeColumn, newState);
		// Same as markType3, but it moves rows of type 0.
		String sql=stateColumn+"=? And "+ typeColumn+"=0 And "+umidColumn+"=?";
		String[] sqlArgs={String.valueOf(oldState),String.valueOf(umId)};
		return db.update(tableName, values, sql, sqlArgs);
	}
	
	public int updateWithProfile(int oldState,int newState,int circleId,int umId,PersonalInfor infor){
		int resultRows=0;
		
		// The profile is turned into text first; when that gives null or "", nothing is written
		// and 0 is returned.
		String applyContent=PersonalInforUtils.formatPersonalInfor(infor, context);
		if(applyContent!=null && applyContent.length()>0){
			
			ContentValues values=new ContentValues();
			values.put(typeColumn, newState);
			values.put(contentColumn, applyContent);
			// Mobile and name overwrite the stored values only when non-empty, so a profile
			// without a mobile keeps the old number.
			if(infor.getMobile()!=null && infor.getMobile().length()>0)
			values.put(numberColumn, infor.getMobile());
			if(infor.getName()!=null && infor.getName().length()>0)
				values.put(nameColumn, infor.getName());
			// Same row filter as markPendingType: state, type 0 and umid.
			String sql=stateColumn+"=? And "+ typeColumn+"=0 And "+umidColumn+"=?";
			String[] sqlArgs={String.valueOf(oldState),String.valueOf(umId)};
			resultRows=db.update(tableName, values, sql, sqlArgs);
			
		}
		
		return resultRows;
		
	}
	
	public boolean isEmpty(int state){
		String[] columns={"_id",circleIdColumn,typeColumn,contentColumn,applyDateColumn,nameColumn,userSexColumn,umidColumn,addressColumn,numberColumn,circleMsgIdColumn,circleTypeColumn};
		String sql=stateColumn+"=?";
		String[] sqlArgs={String.valueOf(state)};
		Cursor cur=db.query(tableName, columns, sql, sqlArgs, null, null, null);
		boolean isEmpty=false;
		
		Logger.printToStdout("isEmpty cur.getCount():"+cur.getCount());
		// True only when no row has this state; the selected columns are never read.
		if(cur!=null && cur.getCount()>0){
			isEmpty=false;
		}else isEmpty=true;
		cur.close();
		Logger.printToStdout("isEmpty  isEmpty:"+isEmpty);
		
		return isEmpty;
	}
	
	public boolean existsApply(int circleId,int umId){
		String[] columns={"_id",circleIdColumn,typeColumn,contentColumn,applyDateColumn,nameColumn,userSexColumn,umidColumn,addressColumn,numberColumn,circleMsgIdColumn};
		
		String sql=umidColumn +"=? And "+circleIdColumn+"=? And "+stateColumn+"=? And "+typeColumn+"=?";
		String[] sqlArgs={String.valueOf(umId),String.valueOf(circleId),"1",String.valueOf(3)};
		
		// Rows come newest first, so moveToLast lands on the oldest. For example, dates 100, 200
		// and 300 come back as 300, 200, 100, so time becomes 100, and deleteOtherApplies then
		// removes the 200 and 300 rows. Index 4 is applyDate in this columns array.
		Cursor cur=db.query(tableName, columns, sql, sqlArgs, null, null,new StringBuffer().append(applyDateColumn).append(" desc").toString());
		boolean isExist=false;
		long time=0;
		if(cur!=null && cur.getCount()>0){
			isExist=true;
			cur.moveToLast();
			time=cur.getLong(4);
			// A date of 0 skips the delete and leaves all matching rows, yet the method still
			// returns true.
			if(time>0){
				// 只保留该时间的记录，删除其余记录
				int resultCount=deleteOtherApplies(time,circleId,umId);
				Logger.printToStdout("delete resultcount:"+resultCount);
			}
			
			
		}
		cur.close();
		return isExist;
			
	}
	
	public int deleteOtherApplies(long date,int circleId,int umId){
		// Same filter as existsApply plus applyDate != date, so each matching row except those
		// with exactly that date is removed; returns the deleted count.
		String sql=umidColumn+"=? And "+ circleIdColumn+"=? And "+stateColumn+"=? And "+typeColumn+"=? And "+applyDateColumn+" !=?";
		String[] sqlArgs={String.valueOf(umId),String.valueOf(circleId),"1",String.valueOf(3),String.valueOf(date)};
		return db.delete(tableName, sql, sqlArgs);
	}
	
	public boolean clearType(int state) {
		String where=stateColumn +"=?";
		String[] whereArgs={String.valueOf(state)};
		// True when at least one row of that state was deleted.
		return db.delete(tableName, where, whereArgs) > 0;
	}
	
	public boolean removeRequest(int state,long date) {
		// Deletes by state and exact applyDate, so all rows in that state sharing the timestamp
		// go.
		String where=stateColumn +"=? and "+applyDateColumn+"=?";
		String[] whereArgs={Integer.toString(state),Long.toString(date)};
		return db.delete(tableName, where, whereArgs) > 0;
	}
	
	public void updatePersonalCardState(int state,int typeValue,int umId){
		ContentValues values=new ContentValues();
		values.put(typeColumn, typeValue);
		// Only type-2 rows for this state and umid get typeValue; the count is logged, not
		// returned.
		String sql=stateColumn+"=? And "+umidColumn+" =? And "+ typeColumn+" =?";
		String[] sqlArgs={String.valueOf(state),String.valueOf(umId),String.valueOf(2)};
		int resultRows=db.update(tableName, values, sql, sqlArgs);
		Logger.printToStdout("updatePersonalCardState resultrows:"+resultRows);
		
	}

	public void updateTypeByCircle(int oldState,int newState,int umId,int circleId,int circleMsgType) {
		ContentValues values=new ContentValues();
		values.put(typeColumn, newState);
		// Matches type-2 rows with the given state, circle, user and circlemsgtype, then writes
		// newState into type.
		String sql=stateColumn+"=? And "+circleIdColumn+" =? And "+umidColumn+" =? And "+ typeColumn+"=? And "+circleMsgTypeColumn+"=?";
		String[] sqlArgs={String.valueOf(oldState),String.valueOf(circleId),String.valueOf(umId),String.valueOf(2),String.valueOf(circleMsgType)};
		int resultRows=db.update(tableName, values, sql, sqlArgs);
		System.out.println("update rowvalue:"+resultRows);
		
	}
	
	public void updateTypeById(int oldState,int newState,int circleId) {
		ContentValues values=new ContentValues();
		values.put(typeColumn, newState);
		// The third parameter is compared with _id, so at most one row changes; nothing is
		// returned.
		String sql=stateColumn+"=? And "+" _id=? ";
		String[] sqlArgs={String.valueOf(oldState),String.valueOf(circleId)};
		db.update(tableName, values, sql, sqlArgs);
		
	}
	
	public List<Object> queryCircleRequests(){
		List<Object> applies=new ArrayList<Object>();
		String[] columns={"_id",circleIdColumn,typeColumn,contentColumn,applyDateColumn,nameColumn,userSexColumn,umidColumn,addressColumn,numberColumn,circleMsgIdColumn,circleTypeColumn,circleMsgTypeColumn,recCircleNameColumn,recNameColumn,recUmidColumn};
		// Reads only state 1 with types below 3, oldest applyDate first.
		String sql=stateColumn+"=? And "+ typeColumn+"<3";
		String[] sqlArgs={String.valueOf(1)};
		Cursor cur=db.query(tableName, columns, sql, sqlArgs, null, null, new StringBuffer().append(applyDateColumn).append(" asc").toString());
		// On an empty cursor count is 0, so the loop never runs.
		cur.moveToFirst();
		int count=cur.getCount();
		for(int i=0;i<count;i++){
			System.out.println("==============umId:"+cur.getInt(7)+" name:"+cur.getString(5)+" txt:"+cur.getString(3));
			// Moves to row i before reading; the indices below follow the columns array above, not
			// the schema comments.
			cur.moveToPosition(i);
			CircleApply ca=new CircleApply();
			// CircleApply setter names do not match the columns: circleid goes to setMemberCount,
			// type to setTotal, content to setName, name to setReason, usersex to setUid, umid to
			// setStatus, circlemsgid to setLevel, circletype to setJoinMode and rec_name to
			// setMessage.
			ca.setPhone(cur.getString(9));
			ca.setAvatar(cur.getString(8));
			ca.setSortOrder(cur.getInt(0));
			ca.setMemberCount(cur.getInt(1));
			ca.setTotal(cur.getInt(2));
			ca.setName(cur.getString(3));
			ca.setLastTime(cur.getLong(4));
			ca.setReason(cur.getString(5));
			ca.setUid(cur.getString(6));
			ca.setStatus(cur.getInt(7));
			ca.setLevel(cur.getInt(10));
			ca.setJoinMode(cur.getInt(11));
			ca.setApplyType(cur.getInt(12));
			ca.setNickname(cur.getString(13));
			ca.setMessage(cur.getString(14));
			ca.setReplyCount(cur.getInt(15));
			
			Logger.printToStdout("==circlename:"+ca.getJoinMode()+ca.getNickname()+" circleid:"+ca.getMemberCount()+" ca.getmsgtype():"+ca.getTotal());
			applies.add(ca);
		}
		cur.close();
		return applies;
	}
	
	/**
	 * Returns rows of the given state with type 0 or above, oldest first; negative types are
	 * skipped. The objects use the same field mapping as queryCircleRequests.
	 */
	public List<Object> queryRequests(int state){
		List<Object> applies=new ArrayList<Object>();
		String[] columns={"_id",circleIdColumn,typeColumn,contentColumn,applyDateColumn,nameColumn,userSexColumn,umidColumn,addressColumn,numberColumn,circleMsgIdColumn,circleTypeColumn,circleMsgTypeColumn,recCircleNameColumn,recNameColumn,recUmidColumn};
		String sql=stateColumn+"=? And "+ typeColumn+">=0";
			String[] sqlArgs={String.valueOf(state)};
			
			// Unlike queryCircleRequests, the state comes from the caller and types 3 and above
			// are included.
			Cursor cur=db.query(tableName, columns, sql, sqlArgs, null, null, new StringBuffer().append(applyDateColumn).append(" asc").toString());
			cur.moveToFirst();
			int count=cur.getCount();
			for(int i=0;i<count;i++){
				System.out.println("==============umId:"+cur.getInt(7)+" name:"+cur.getString(5)+" txt:"+cur.getString(3));
				cur.moveToPosition(i);
				CircleApply ca=new CircleApply();
				ca.setPhone(cur.getString(9));
				ca.setAvatar(cur.getString(8));
				ca.setSortOrder(cur.getInt(0));
				ca.setMemberCount(cur.getInt(1));
				ca.setTotal(cur.getInt(2));
				ca.setName(cur.getString(3));
				ca.setLastTime(cur.getLong(4));
				ca.setReason(cur.getString(5));
				ca.setUid(cur.getString(6));
				ca.setStatus(cur.getInt(7));
				ca.setLevel(cur.getInt(10));
				ca.setJoinMode(cur.getInt(11));
				ca.setApplyType(cur.getInt(12));
				ca.setNickname(cur.getString(13));
				ca.setMessage(cur.getString(14));
				ca.setReplyCount(cur.getInt(15));
				
				Logger.printToStdout("==circlename:"+ca.getJoinMode()+ca.getNickname()+" circleid:"+ca.getMemberCount()+" ca.getmsgtype():"+ca.getTotal());
				applies.add(ca);
			}
			cur.close();
		
		return applies;
	}

	/*
	 * Other names callers use.
	 */
	public void close(){
		// Forwards to release, which is empty.
		release();
	}
	
	/**
	 * Callers do their writes between the two calls; endTransaction commits them.
	 */
	public void beginTransaction(){
		// Must be paired with endTransaction on the same thread; nested calls follow
		// SQLiteDatabase's nesting rules.
		db.beginTransaction();
	}
	
	public void endTransaction(){
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	public int insert(long applyDate,String content,String number,int umid,String name,int state,int type,int circleType,int circleId,String userSex,int circleMsgId,String address,int circleMsgType,int recUmid,String recCircleName,String recName){
		// insert, insertMessage and insertPersoncardApply all pass every argument unchanged to
		// insertApply.
		return insertApply(applyDate, content, number, umid, name, state, type, circleType, circleId, userSex, circleMsgId, address, circleMsgType, recUmid, recCircleName, recName);
	}
	
	public int insertMessage(long applyDate,String content,String number,int umid,String name,int state,int type,int circleType,int circleId,String userSex,int circleMsgId,String address,int circleMsgType,int recUmid,String recCircleName,String recName){
		return insertApply(applyDate, content, number, umid, name, state, type, circleType, circleId, userSex, circleMsgId, address, circleMsgType, recUmid, recCircleName, recName);
	}
	
	/**
	 * Circle notices keep the circle name in the number column.
	 */
	public String findCircleName(int circleId,int umId){
		return getNumber(circleId, umId);
	}
	
	public int findRecommendKey(int umId,int circleId,String number){
		// Finds only state-1, type-4 rows; returns -1 when none match.
		return findApplyId(umId, circleId, number);
	}
	
	public int findCardRequestKey(int umId,int type,int state){
		// findCardRequestKey and findApplyKey run the same lookup and return the first matching
		// _id or -1.
		return findApplyIdByType(umId, type, state);
	}
	
	public int findApplyKey(int umId,int type,int state){
		return findApplyIdByType(umId, type, state);
	}
	
	public int updateCardReply(String name,String content,int id,String userSex,long time,int type,int circleMsgId){
		// Returns the updated row count; type -1 also rewrites name, content and sex.
		return updateApplyById(name, content, id, userSex, time, type, circleMsgId);
	}
	
	/**
	 * True when at least one row changed.
	 */
	public boolean updateCardWithInfo(int oldState,int newState,int circleId,int umId,PersonalInfor infor){
		return updateWithProfile(oldState, newState, circleId, umId, infor) > 0;
	}
	
	/**
	 * True when at least one row changed.
	 */
	public boolean updateCardStatus(int oldState,int newState,int circleId,int umId){
		// Moves type-0 rows of the given state and umid.
		return markPendingType(oldState, newState, circleId, umId) > 0;
	}
	
	public int markCardHandled(int oldState,int newState,int circleId,int umId){
		// Moves type-3 rows and returns how many changed.
		return markType3(oldState, newState, circleId, umId);
	}
	
	public void saveState(int state,int newState,int id){
		// saveState, updateState and addRecord all change type on the single row whose _id is id
		// and whose state matches.
		updateTypeById(state, newState, id);
	}
	
	public void updateStatus(int oldState,int newState,int umId,int circleId,int circleMsgType){
		// Arguments are passed in the same order updateTypeByCircle declares them.
		updateTypeByCircle(oldState, newState, umId, circleId, circleMsgType);
	}
	
	public void updateState(int oldState,int newState,int id){
		updateTypeById(oldState, newState, id);
	}
	
	public void addRecord(int oldState,int newState,int id){
		updateTypeById(oldState, newState, id);
	}
	
	public int updateRecommend(int circleId,int umId,int type,long resendTime,String content,String name,String number){
		// Returns the row count of the state 1, type 4, circlemsgtype 3 update.
		return updateApplyRecord(circleId, umId, type, resendTime, content, name, number);
	}
	
	/**
	 * True when the row was found and changed.
	 */
	public boolean updatePersoncardApplyForLocal(String name,String content,int id,String userSex,long time,int type,int circleMsgId){
		return updateApplyById(name, content, id, userSex, time, type, circleMsgId) > 0;
	}
	
	public int insertPersoncardApply(long applyDate,String content,String number,int umid,String name,int state,int type,int circleType,int circleId,String userSex,int circleMsgId,String address,int circleMsgType,int recUmid,String recCircleName,String recName){
		return insertApply(applyDate, content, number, umid, name, state, type, circleType, circleId, userSex, circleMsgId, address, circleMsgType, recUmid, recCircleName, recName);
	}
}
