/*
 * Singleton that connects four listener registries to the listener maps of the protocol objects on
 * MyApp.instance.protocolBi. The constructor fetches each registry singleton, which builds its
 * listener. register copies each registry's entries into the matching protocol map, and unregister
 * removes the same keys. The listeners announce results as broadcasts whose action matches
 * backstageFilter and whose dtype extra is a Type value.
 */
package cn.beldano.umlx.data.backstage;

import android.content.IntentFilter;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.ui.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;

public class DataBus {
	
	public static enum Type{
		AddressGetStaff,AddressGetGroup,AddressGetEnterpriseList
	}
	
	/**
	 * Receivers use this filter to catch the broadcasts sent by the backstage listeners, which
	 * build their intents with the same action string.
	 */
	public static final IntentFilter backstageFilter = new IntentFilter("cn.beldano.umlx.data.backstage.filter");

	private static DataBus instance = null;
	
	StaffListenerRegistry staffRegistry = null;
	GroupListenerRegistry groupRegistry = null;
	ViewListenerRegistry viewRegistry = null;
	OrgUpdateRegistry orgRegistry = null;
	
	private DataBus(){
		staffRegistry = StaffListenerRegistry.getInstance();
		groupRegistry = GroupListenerRegistry.getInstance();
		viewRegistry = ViewListenerRegistry.getInstance();
		orgRegistry = OrgUpdateRegistry.getInstance();
	}
	
	public static DataBus getInstance(){
		if(instance == null){
			instance = new DataBus();
		}
		return instance;
	}
	
	public static String getClassKey(Class<?> clazz){
		return BaseActivity.simpleNameOf(clazz);
	}
	
	/**
	 * putAll replaces any entry under the same key, so registering twice still leaves one listener
	 * per key.
	 */
	public <T> void mergeListeners(HashMap<String, T> db, HashMap<String, T> rs){
		db.putAll(rs);
	}
	
	public void register(){
		mergeListeners(MyApp.instance.protocolBi.staffInfoProtocol.listeners, staffRegistry.listeners);
		mergeListeners(MyApp.instance.protocolBi.getGroupProtocol.listeners, groupRegistry.listeners);
		mergeListeners(MyApp.instance.protocolBi.getEnterprise.listeners, viewRegistry.listeners);
		mergeListeners(MyApp.instance.protocolBi.notifyProtocol.listeners, orgRegistry.listeners);
	}
	
	/**
	 * Removes only the keys the registry map holds; the registry keeps them, so a later register()
	 * adds them again.
	 */
	public <T> void removeListeners(HashMap<String, T> db, HashMap<String, T> rs){
		Iterator<String> iter = rs.keySet().iterator();
		while(iter.hasNext()){
			String key = iter.next();
			db.remove(key);
		}
	}
	
	public void unregister(){
		removeListeners(MyApp.instance.protocolBi.staffInfoProtocol.listeners, staffRegistry.listeners);
		removeListeners(MyApp.instance.protocolBi.getGroupProtocol.listeners, groupRegistry.listeners);
		removeListeners(MyApp.instance.protocolBi.getEnterprise.listeners, viewRegistry.listeners);
		removeListeners(MyApp.instance.protocolBi.notifyProtocol.listeners, orgRegistry.listeners);
	}
	
}
