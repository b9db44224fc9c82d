/*
 * Reads and writes the area table through a database handle taken from DatabaseHelper. open() has
 * to run first, because db stays null until then and every other method uses it. insertAreas
 * stores AreaBean rows inside one transaction. The query methods filter by parent serial number or
 * by level type 0, and read each column by its position in the projection.
 */
package cn.beldano.um3.data.circle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.beldano.um3.data.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 地市数据表操作类
 */
public class AreaDao {
    private DatabaseHelper 	dbManager 		= null;
    public SQLiteDatabase 	db 				= null;
    private Context			context			= null;
    
    /**
     * Column names shared by every projection, where clause and insert below.
     */
    public String colSerialNo 			= "serialno";
    public String colName 				= "sname";
    public String colParentSerialNo 	= "fserialno";
    public String colLevelType 			= "leveltype";

    
    public AreaDao(Context ctx) {
    	this.context = ctx;
    }

    /**
     * @param areas
     * <pre>
     *     <b>说明</b> 在一个事务中批量插入地区数据
     * </pre>
     * @return 0
     */
    public int insertAreas(List<Object> areas) {
    	// Null or empty input writes nothing, and every path returns 0, so the result carries no
    	// row count.
    	if (areas != null && areas.size() > 0) {
    		ContentValues contentValues = new ContentValues();

    		db.beginTransaction();
    		
            for (int i=0; i<areas.size(); i++) {
            	contentValues.clear();
            	// Each element has to be an AreaBean; any other type makes this cast throw
            	// ClassCastException.
            	AreaBean area = (AreaBean) areas.get(i);
                contentValues.put(colSerialNo, area.getSerialNo());
                contentValues.put(colName, area.getName());
                contentValues.put(colLevelType, area.getLevelType());
                contentValues.put(colParentSerialNo, area.getParentSerialNo());
                
                db.insert("area", null, contentValues);
            }
            
            // Marking success before endTransaction commits all the inserted rows in one step.
            db.setTransactionSuccessful();
            db.endTransaction();
            return 0;
    	}
 
        return 0;
    }
    
    public List<String> queryNamesByParent(int parent) {
		List<String> areas = new ArrayList<String>();
		Cursor cur = null;
		String whereClause = colParentSerialNo + "=?";

		// Only the name at index 1 is read, and with no order given, names come back in SQLite's
		// order. For parent 5 the filter is fserialno=? with argument "5"; if no row matches, the
		// list is empty.
		cur = db.query("area", new String[] { colSerialNo, colName,
				colParentSerialNo, colLevelType }, whereClause,
				new String[] { String.valueOf(parent) }, null, null, null);

		if (cur != null && cur.getCount() > 0) {
			for (int i = 0; i < cur.getCount(); i++) {
				cur.moveToPosition(i);
				String name = cur.getString(1);
				areas.add(name);
			}
		}
		
		cur.close();
		return areas;
	}

    public void open() {
        // The instance returned here is not kept; db comes from the static getDatabase call that
        // follows.
        DatabaseHelper.getInstance(context.getApplicationContext());
        db = DatabaseHelper.getDatabase();
    }

    public void close() {
    }
    
    public List<Object> queryTopLevelAreas() {
    	List<Object> areas = new ArrayList<Object>();
    	Cursor cur = null;
    	String whereClause = colLevelType + "=?";
    	
    	// Level type 0 marks top-level areas, and rows come back by ascending serial number.
    	cur = db.query("area", 
    				new String[] { colSerialNo, colName, colParentSerialNo, colLevelType }, 
    				whereClause, 
    				new String[] { String.valueOf(0) }, 
    				null, 
    				null, 
    				colSerialNo + " asc");
    	
    	if (cur != null && cur.getCount() > 0) {
    		for (int i=0; i<cur.getCount(); i++) {
    			cur.moveToPosition(i);
    			AreaBean area = new AreaBean();
    			// Indexes 0 to 3 follow the projection order: serial number, name, parent serial
    			// number, level type.
    			area.setSerialNo(cur.getInt(0));
    			area.setName(cur.getString(1));
    			area.setParentSerialNo(cur.getInt(2));
    			area.setLevelType(cur.getInt(3));
    			
    			areas.add(area);
    		}
    	}
    	
    	cur.close();
    	return areas;
    }
    
    public boolean hasTopLevelAreas() {
    	Cursor cur = null;
    	boolean hasTopLevelArea = true;
    	String whereClause = colLevelType + "=?";
    	
    	cur = db.query("area", 
    			new String[] { colSerialNo, colName, colParentSerialNo, colLevelType }, 
    			whereClause, 
    			new String[] { String.valueOf(0) }, 
    			null, 
    			null, 
    			null);
    	
    	// Uses the same filter as queryTopLevelAreas without sorting; any matching row makes the
    	// result true.
    	if (cur == null || cur.getCount() <= 0) {
    		hasTopLevelArea = false;
    	}
    	
    	cur.close();
    	
    	return hasTopLevelArea;
    }

}
