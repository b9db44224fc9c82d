/*
 * Singleton holding the incremental-update handler under AddressBookActivity_Ver3's simple name
 * plus .DataBoardCast, for DataBus to merge into the notify protocol's listeners. The
 * groupCleared, staffCleared and groups fields are state that the handler reads and writes.
 */
package cn.beldano.umlx.data.backstage;

import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.protocol.enterprise.OrgUpdateListener;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrgUpdateRegistry {
	
	/**
	 * Public, so code can read or replace it directly without going through getInstance.
	 */
	public static OrgUpdateRegistry instance = null;
	
	public static String GROUP_UPDATE_KEY = "GetOrgIdUpdateGroup";
	
	public static String STAFF_UPDATE_KEY = "GetOrgIdUpdateStaff";

	boolean groupCleared = false;
	
	boolean staffCleared = false;
	
	public HashMap<String, OrgUpdateListener> listeners = new HashMap<String, OrgUpdateListener>();
	
	List<GroupInfoBean> groups = new ArrayList<GroupInfoBean>();
	
	OrgUpdateListener listener = new OrgUpdateHandler(this);
	
	private OrgUpdateRegistry(){
		listeners.put(DataBus.getClassKey(AddressBookActivity_Ver3.class) + ".DataBoardCast", listener);
	}
	
	public static OrgUpdateRegistry getInstance(){
		if(instance == null){
			instance = new OrgUpdateRegistry();
		}
		return instance;
	}
	
}
