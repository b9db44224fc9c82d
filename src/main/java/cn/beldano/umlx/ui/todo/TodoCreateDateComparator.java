package cn.beldano.umlx.ui.todo;

import cn.beldano.umlx.bean.todo.LXTodoBean;

import java.util.Comparator;

public class TodoCreateDateComparator implements Comparator{

	final LXActivityTodoMain owner;
	
	public TodoCreateDateComparator(LXActivityTodoMain owner){
		this.owner = owner;
	}
	
	/**
	 * Newest creation date comes first. Equal dates return 0.
	 */
	public int compareCreateDate(LXTodoBean first,LXTodoBean second){
		
		if(first.getCreatedate() > second.getCreatedate())
			return -1 ;
		if(first.getCreatedate() < second.getCreatedate())
			return 1 ;
		return 0 ;
	}
	
	@Override
	public int compare(Object first, Object second) {
		return compareCreateDate((LXTodoBean)first,(LXTodoBean)second);
	}

}
