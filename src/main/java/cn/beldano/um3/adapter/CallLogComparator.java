package cn.beldano.um3.adapter;

import java.util.Comparator;

import cn.beldano.um3.data.TaskInfo;

@SuppressWarnings("rawtypes")
class CallLogComparator implements Comparator {

	final CallLogAdapter adapter;
	
	CallLogComparator(CallLogAdapter adapter){
		this.adapter = adapter;
	}
	
	/**
	 * Newer sorts first. It returns 1 when t2 is later, -1 when t2 is earlier,
	 * and 0 for equal offsets.
	 */
	public int compareRecords(TaskInfo t1, TaskInfo t2) {
		 
            return t2.getOffset() > t1.getOffset() ? 1 : (t2.getOffset() < t1.getOffset() ? -1 : 0);        
      
    }
	@Override
	public int compare(Object t1, Object t2) {
		return compareRecords((TaskInfo)t1,(TaskInfo)t2);
	}
	
}
