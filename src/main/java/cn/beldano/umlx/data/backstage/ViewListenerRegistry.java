/*
 * Holds the enterprise callback under AddressPopupMenu's simple name plus .DataBoardCast, for
 * DataBus to merge into the enterprise protocol's listeners.
 */
package cn.beldano.umlx.data.backstage;

import cn.beldano.um3.protocol.enterprise.GetEnterpriseCallback;
import cn.beldano.um3.ui.view.AddressPopupMenu;

import java.util.HashMap;

public class ViewListenerRegistry {
	
	public HashMap<String, GetEnterpriseCallback> listeners = new HashMap<String, GetEnterpriseCallback>();
	
	boolean cleared = false;
	
	GetEnterpriseCallback listener = new EnterpriseListener(this);
	
	private static ViewListenerRegistry instance = null;

	/**
	 * Public, unlike the other registries, so a direct new creates an instance apart from the one
	 * getInstance returns, with its own cleared flag and listener.
	 */
	public ViewListenerRegistry(){
		listeners.put(DataBus.getClassKey(AddressPopupMenu.class) + ".DataBoardCast", listener);
	}
	
	public static ViewListenerRegistry getInstance(){
		if(instance == null){
			instance = new ViewListenerRegistry();
		}
		return instance;
	}
	
}
