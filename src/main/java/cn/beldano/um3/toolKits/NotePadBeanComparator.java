/*
 * Orders NotePadBean objects newest first by comparing their last dates as text, with ties broken
 * by title in reverse order.
 */
package cn.beldano.um3.toolKits;

import cn.beldano.umlx.bean.notepad.NotePadBean;

import java.util.Comparator;

public class NotePadBeanComparator implements Comparator{


	public int compareByDate(NotePadBean arg0, NotePadBean arg1){   
		String date1 = String.valueOf(arg0.getLastDate());
		String date2 = String.valueOf(arg1.getLastDate());
		
		// Arguments are swapped for descending order; the text comparison puts "9" above "10".
		int result = date2.compareTo(date1);
		
		if(result == 0){
			result = arg1.getTitle().compareTo(arg0.getTitle());
		}
		return  result;  
	} 
	
	@Override
	public int compare(Object a, Object b)
	{
		NotePadBean arg0 = (NotePadBean) a;
		NotePadBean arg1 = (NotePadBean) b;
		
		return compareByDate(arg0, arg1);
	}
}
