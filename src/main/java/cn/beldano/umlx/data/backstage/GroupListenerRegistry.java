/*
 * Singleton holding a group callback keyed by AddressBookActivity_Ver3's simple name plus
 * .DataBoardCast, for DataBus to merge into the group protocol's listeners. The cleared flag and
 * the groups list are state shared with GroupUpdateListener.
 */
package cn.beldano.umlx.data.backstage;

import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.protocol.enterprise.GetGroupCallback;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupListenerRegistry {

boolean cleared = false;
	
	int offset = 0;
	
	int count = 0;
	
	int limit = 10;
	
	public HashMap<String, GetGroupCallback> listeners = new HashMap<String, GetGroupCallback>();
	
	/**
	 * Each callback adds at most one group to this buffer and clears it after broadcasting.
	 */
	List<GroupInfoBean> groups = new ArrayList<GroupInfoBean>();
	
	GetGroupCallback listener = new GroupUpdateListener(this);
	
	private static GroupListenerRegistry instance = null;

	private GroupListenerRegistry(){
		listeners.put(DataBus.getClassKey(AddressBookActivity_Ver3.class) + ".DataBoardCast" , listener);
	}
	
	public static GroupListenerRegistry getInstance(){
		if(instance == null){
			instance = new GroupListenerRegistry();
		}
		return instance;
	}

}
