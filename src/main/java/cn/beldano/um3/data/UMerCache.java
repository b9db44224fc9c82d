/*
 * Keeps one process-wide map from account number to UMer, plus a separate self entry, and
 * getInstance creates it on first use. Map access goes through lock, and both finders scan every
 * entry in turn.
 */
package cn.beldano.um3.data;

import cn.beldano.um3.toolKits.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMerCache {

	private UMer self = new UMer();

	private HashMap<String, UMer> umers = new HashMap<String, UMer>();

	private static UMerCache instance = null;

	private 	Object  lock=new Object();
	
	private UMerCache() {
		init();
	}

	public static UMerCache getInstance() {
		if (instance == null) {
			instance = new UMerCache();
		}
		return instance;
	}

	/**
	 * Matches on getStatus, the value ContactDb stores as umid; returns the first hit in HashMap
	 * order, or null.
	 */
	public UMer findByUmid(int umid) {
		synchronized (lock) {
		Iterator<String> it = umers.keySet().iterator();
		UMer ret = null;
		while (it.hasNext()) {
			UMer x = umers.get( it.next() );
			if (x.getStatus() == umid) {
				ret = x;
				break;
			}
		}
		return ret;
		}
	}
	
	/**
	 * An empty number returns null without locking; otherwise each UMer's account is compared.
	 */
	public UMer findByNumber(String number) {
		if (!StringUtils.isEmpty(number)) {
			synchronized (lock) {
			Iterator<String> it = umers.keySet().iterator();
			while (it.hasNext()) {
				UMer x = umers.get( it.next() );
				if (x.getAccount().equals(number)) {
					return x;
				}
			}
			}
		}
		return null;
	}
	
	public void setSelf(UMer self) {
		this.self = self;
	}

	public void init() {
	}

	/**
	 * An existing entry for the same account is replaced.
	 */
	public void addUmer(UMer x) {
		synchronized (lock) {
			umers.put(x.getAccount(), x);
		}
	}

	public UMer getSelf() {
		return self;
	}

	
	/**
	 * Returns the live map, not a copy, so entries ContactDb.loadUsers puts into it appear in
	 * later lookups.
	 */
	public Map<String, UMer> getUmers() {
		synchronized (lock) {
			return umers;
		}
	}

	/**
	 * Same as addUmer: replaces the entry under the UMer's account.
	 */
	public void update(UMer x) {
		addUmer(x);
	}

}
