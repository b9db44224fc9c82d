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
	 * Newer sorts first. It returns 1 only when t2 is at least 100 ms later (250 ms → 2 → 1).
	 * Smaller gaps and ties give -1, never 0.
	 */
	public int compareRecords(TaskInfo t1, TaskInfo t2) {
		 
            return ((int)((t2.getOffset() - t1.getOffset())/100))>0?1:-1;        
      
    }
	@Override
	public int compare(Object t1, Object t2) {
		return compareRecords((TaskInfo)t1,(TaskInfo)t2);
	}
	
}
