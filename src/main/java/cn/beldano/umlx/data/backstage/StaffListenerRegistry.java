/*
 * Singleton holding the staff download callback under AddressBookActivity_Ver3's simple name plus
 * .DataBoardCast, for DataBus to merge into the staff info protocol's listeners;
 * StaffUpdateListener sets its cleared flag.
 */
package cn.beldano.umlx.data.backstage;

import cn.beldano.um3.protocol.enterprise.StaffListener;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;

import java.util.HashMap;

public class StaffListenerRegistry {

boolean cleared = false;
	
	public HashMap<String, StaffListener> listeners = new HashMap<String, StaffListener>();
	
	StaffListener listener = new StaffUpdateListener(this);
	
	private static StaffListenerRegistry instance = null;

	private StaffListenerRegistry(){
		listeners.put(DataBus.getClassKey(AddressBookActivity_Ver3.class) + ".DataBoardCast", listener);
	}
	
	public static StaffListenerRegistry getInstance(){
		if(instance == null){
			instance = new StaffListenerRegistry();
		}
		return instance;
	}

}
