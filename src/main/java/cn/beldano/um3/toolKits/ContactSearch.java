/*
 * Wraps a native search index from the "cs" library. addContact serializes a ContactSearchResult
 * into bytes for the native add and keeps its tag in dataById under its count. searchContacts
 * encodes the query, receives packed records in a byte buffer, rebuilds results and reattaches
 * each tag by count. removeContact removes from both sides, and search, find and
 * searchCircleMember all delegate to searchContacts.
 */
package cn.beldano.um3.toolKits;

import android.util.SparseArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ContactSearch {
	/**
	 * Holds the tag objects that the native index does not store, keyed by each contact's count.
	 */
	public SparseArray<Object> dataById;
	private int nativeHandle;
	private native void init(int n);
	private native int hasHanzi(byte[] text, int length);
	private native int search(byte[] text, int mode, int type, byte[] out, int id);
	private native void add(byte[] text, int length, int id);
	private native void remove(int count, int id);
	
	public ContactSearch (int cId)
	{
		nativeHandle = cId;
		init(cId);
		dataById = new SparseArray<Object>();
	}
	
	public ArrayList<ContactSearchResult> searchContacts(String text, int type) throws UnsupportedEncodingException
	{
		ArrayList<ContactSearchResult> output = new ArrayList<ContactSearchResult>();
		byte[] tmpUtf8Text = text.getBytes("UTF-8");
		byte[] tmpText;
		// Fixed 512 KiB (1<<19 bytes) result buffer; only the first tmpResultLen bytes reported by
		// search are parsed.
		byte[] tmpResults = new byte[1<<19]; //Max 0.5Mb
		int tmpResultLen = 0;
		
		// Only type 0 probes for Chinese text; any other type searches the UTF-8 bytes unchanged.
		if (type == 0) {
			// Text with Chinese characters is searched as UTF-16LE (type 2)
			tmpText = text.getBytes("UTF-16LE");
			int tmpStatus = hasHanzi(tmpText, tmpText.length);
			if (tmpStatus != 0) {
				type = 2;
			} else tmpText = tmpUtf8Text;
			
		} else tmpText = tmpUtf8Text;
		
		tmpResultLen = search(tmpText, tmpText.length, type, tmpResults, nativeHandle);
		int tmpPos = 0;
		
		while (tmpPos < tmpResultLen) {
			ContactSearchResult tmpTmpContact = new ContactSearchResult(this);
			// fromBytes parses one record at tmpPos and returns the position just after it, which
			// moves the loop forward to the filled length.
			tmpPos = tmpTmpContact.fromBytes(tmpResults, tmpPos, tmpResultLen - tmpPos);
			
			tmpTmpContact.tag = dataById.get(tmpTmpContact.count);
			
			output.add(tmpTmpContact);
		}
		
		return output;
	}
	
	public ArrayList<ContactSearchResult> search(String text, int type) throws UnsupportedEncodingException
	{
		return searchContacts(text, type);
	}

	public ArrayList<ContactSearchResult> find(String text, int type) throws UnsupportedEncodingException
	{
		return searchContacts(text, type);
	}

	public ArrayList<ContactSearchResult> searchCircleMember(String text, int type) throws UnsupportedEncodingException
	{
		return searchContacts(text, type);
	}

	public void addContact(ContactSearchResult contact) throws UnsupportedEncodingException
	{
		// toBytes fills at most 32768 bytes and returns the count written, and add receives only
		// that many.
		byte[] info = new byte[32768]; //Max contact length 32kb
		int len = contact.toBytes(info, 0, info.length);
		add(info, len, nativeHandle);
		
		// put replaces any tag stored earlier under the same count.
		dataById.put(contact.count, contact.tag);
	}
	
	static {
		// Runs once at class initialization, before any native method can be called.
		System.loadLibrary("cs");
	}
	
	public void removeResult(ContactSearchResult contact) {
		removeContact(contact);
	}

	public void removeContact(ContactSearchResult contact) {
		// Removal is keyed by count alone, both in the native index and in dataById.
		remove(contact.count, nativeHandle);
		dataById.remove(contact.count);
	}
	
}
