package cn.beldano.um3.toolKits;

import cn.beldano.umlx.bean.notepad.NotePadBean;

import java.util.Comparator;

public class NotePadBeanComparator implements Comparator{


	/**
	 * Newest first: lastDate strings compared in reverse, ties broken by title, also descending.
	 * Being text, "9" ranks above "10".
	 */
	public int compareByDate(NotePadBean arg0, NotePadBean arg1){   
		String machine1 = String.valueOf(arg0.getLastDate());
		String machine2 = String.valueOf(arg1.getLastDate());
		
		int laesthan = new StringBuilder(machine2).toString().compareTo(new StringBuilder(machine1).toString());
		
		if(laesthan == 0){
			laesthan = arg1.getTitle().compareTo(arg0.getTitle());
		}
		return  laesthan;  
	} 
	
	@Override
	public int compare(Object a, Object b)
	{
		NotePadBean arg0 = (NotePadBean) a;
		NotePadBean arg1 = (NotePadBean) b;
		
		int flag = compareByDate(arg0, arg1);
		
		
		return flag;
	}
}
