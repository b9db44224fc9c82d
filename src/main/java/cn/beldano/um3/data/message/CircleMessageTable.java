package cn.beldano.um3.data.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.beldano.um3.data.DatabaseHelper;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleMessage;
import cn.beldano.um3.toolKits.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for circle messages. open must be called before any query, since db is set there.
 */
public class CircleMessageTable  {
	
	 private SQLiteDatabase db;
	 private Context context;
	 public static String tableName="CircleMessagesTable";//表的名字
	 
	    public static String createTableSql="CREATE TABLE if not exists "+tableName
	     +" (_id INTEGER PRIMARY KEY,"
	     +"msgdate INTEGER64,"//0
	     +"content text,"//1
	     +"number text,"//2
	     +"umid INTEGER,"//3
	     +"name text,"//4
	     +"circleid INTEGER,"//5
	     +"messageid INTEGER,"//6
	     +"messagetype INTEGER,"//7
	     +"messagestate INTEGER,"//8
	     +"messagetag INTEGER"//9
	     +")"
	     ;
	    
	    public String msgDateColumn="msgdate";//消息时间
	    public String contentColumn="content";//消息文本
	    public String numberColumn="number";//UM号
	    public String umidColumn="umid";//umid
	    public String nameColumn="name";//昵称
	    public String circleIdColumn="circleid";//圈子id
	    public String messageIdColumn="messageid";//消息id
	    public String messageTypeColumn="messagetype";//消息类型
	    public String messageStateColumn="messagestate";//消息状态
	    public String messageTagColumn="messagetag";//消息标签
	    
	
	public CircleMessageTable(Context context) {
		this.context=context;
	}
	
	public void open(){
		DatabaseHelper.getInstance(context.getApplicationContext());
		db=DatabaseHelper.getDatabase();
	}
	
	public void release(){}
	
	
	/****************************************************************
	 * method:markCircleMessagesRead ---------------description:将圈子中他人的消息设置为已读
	 ***************************************************************/
	public void  markCircleMessagesRead(int circleId,int mynumber){
		ContentValues values=new ContentValues();
		values.put(messageStateColumn, 3);
		String where=circleIdColumn+"=? And "+umidColumn+"!=?";
		String[] whereArgs={String.valueOf(circleId),String.valueOf(mynumber)};
		db.update(tableName, values, where, whereArgs);
		
	}
	
	/****************************************************************
	 * method:insertMessage ---------------description:插入圈子信息
	 ***************************************************************/
	public int insertMessage(long msgDate,String content,String number,int umid,String name,int circleId,int messageId,int messageType,int messageState,int messageTag){
		ContentValues args=new ContentValues();
		args.put(msgDateColumn, msgDate);
		args.put(contentColumn, content);
		args.put(numberColumn, number);
		args.put(umidColumn, umid);
		args.put(nameColumn, name);
		args.put(circleIdColumn,circleId);
		args.put(messageIdColumn, messageId);
		args.put(messageTypeColumn, messageType);
		args.put(messageStateColumn, messageState);
		args.put(messageTagColumn, messageTag);
		
		return  (int)db.insert(tableName, null, args);
	}
	
	/**
	 * Matches on msgdate alone, so every message in any circle with that exact timestamp is
	 * removed; the timestamp acts as the key. Returns true when at least one row was removed.
	 */
	public boolean deleteByDate(int messageId,long time){
		String where=msgDateColumn +"=?";
		String[] whereArgs={Long.toString(time)};
		return db.delete(tableName, where, whereArgs) > 0;
	}
	
	/**
	 * As in deleteByDate, the timestamp alone selects the rows, across all circles.
	 */
	public void updateStateByDate(int state,long time){
		ContentValues values=new ContentValues();
		values.put(messageStateColumn, state);
		String where=msgDateColumn+"=? ";
		String[] whereArgs={Long.toString(time)};
		db.update(tableName, values, where, whereArgs);
	}
	
	public void deleteByCircle(int circleId){
		String where=circleIdColumn +"=?";
		String[] whereArgs={String.valueOf(circleId)};
		int rows=db.delete(tableName, where, whereArgs);
		Logger.printToStdout("del row:"+rows);
	}
	
	/**
	 * Returns the circle's messages oldest first, or an empty list when there are none.
	 */
	public List<Object> getMessagesByCircle(int circleId){
		List<Object> listValue=new ArrayList<Object>();
		String[] columns={msgDateColumn,contentColumn,umidColumn,messageStateColumn,messageTagColumn,circleIdColumn,nameColumn,messageIdColumn};
		String sql=circleIdColumn+"=?";
			String[] sqlArgs={String.valueOf(circleId)};
			Cursor cur=db.query(tableName, columns, sql, sqlArgs, null, null, new StringBuffer().append(msgDateColumn).append(" asc").toString());
		if(cur!=null && cur.getCount()>0){
			cur.moveToFirst();
			int count=cur.getCount();
			for(int i=0;i<count;i++){
				cur.moveToPosition(i);
				// Readers of these objects must use this field mapping: sendTime holds msgdate,
				// sender the content, count umid, readStatus the state, priority the tag,
				// messageType the circle id, content the name and retryCount messageid.
				CircleMessage cm=new CircleMessage();
				cm.setSendTime(cur.getLong(0));
				cm.setSender(cur.getString(1));
				cm.setCount(cur.getInt(2));
				cm.setReadStatus(cur.getInt(3));
				cm.setPriority(cur.getInt(4));
				cm.setMessageType(cur.getInt(5));
				cm.setContent(cur.getString(6));
				cm.setRetryCount(cur.getInt(7));
				listValue.add(cm);
			}
		}
		cur.close();
		return listValue;
		
	}
	
	/********************************************************
	 *@method:getCircleBeans
	 *@description:查询消息分组:圈子id、消息日期、未读消息总数
	 ********************************************************/
	public List<Object> getCircleBeans(){
		List<Object> beans=new ArrayList<Object>();
		
		StringBuffer sb=new StringBuffer();
		sb.append("SELECT ");//只获得查询字段值
		sb.append("a.").append(circleIdColumn).append(",");
		sb.append("a.").append(msgDateColumn);
		sb.append(",");
		sb.append("b.missed");

		sb.append(" FROM(");
		sb.append("SELECT ");
		sb.append("*");
		sb.append(" FROM ");
		sb.append(this.tableName);
		sb.append(" where msgdate>0 GROUP BY circleid ORDER BY msgdate ASC");
		sb.append(") a");

		
		// The left join keeps circles with no state-4 message; for those, missed is NULL.
		sb.append(" LEFT JOIN ");
		sb.append("(SELECT ");//未读消息数目查询子查询
		sb.append(this.circleIdColumn).append(",");
		sb.append("count(*)");
		// count(*)missed is valid SQL: the alias needs no AS and no space after the parenthesis.
		sb.append("missed");
		sb.append(" FROM ");
		sb.append(this.tableName);
		sb.append(" WHERE ");
		sb.append(this.messageStateColumn).append("=").append(4);
		sb.append(" GROUP BY ");
		sb.append(this.circleIdColumn);
		sb.append(") b");
		sb.append(" ON a.");
		sb.append(circleIdColumn).append(" = ").append("b.").append(this.circleIdColumn);

		String sqlStr=sb.toString();
        Cursor cur=db.rawQuery(sqlStr, null);
		if(cur!=null && cur.getCount()>0){
			cur.moveToFirst();
			int count=cur.getCount();
			
			for(int i=0;i<count;i++){
				cur.moveToPosition(i);
				CircleBean cb=new CircleBean();
				cb.setCircleId(cur.getInt(0));//圈子id
				cb.setLastMsgDate(cur.getLong(1));//消息日期
				cb.setUnreadMsgCount(cur.getInt(2));//未读消息数目
				System.out.println("circleid;"+cb.getCircleId());
				System.out.println("lastmsgdate;"+cb.getLastMsgDate());
				System.out.println("unreadmsgcount;"+cb.getUnreadMsgCount());
				
				beans.add(cb);
			}
		}
		cur.close();
		
		return beans;
	}

	/*
	 * Other names callers use.
	 */
	public void openDb(){
		open();
	}
	
	public void close(){
		release();
	}
	
	public void closeDb(){
		release();
	}
	
	public void deleteByCircleId(int circleId){
		deleteByCircle(circleId);
	}
	
	public void deleteAllMessages(int circleId){
		deleteByCircle(circleId);
	}
	
	public boolean deleteMessage(int messageId,long time){
		return deleteByDate(messageId, time);
	}
	
	public void updateStatus(int state,long time){
		updateStateByDate(state, time);
	}
	
	public int insert(long msgDate,String content,String number,int umid,String name,int circleId,int messageId,int messageType,int messageState,int messageTag){
		return insertMessage(msgDate, content, number, umid, name, circleId, messageId, messageType, messageState, messageTag);
	}
}
