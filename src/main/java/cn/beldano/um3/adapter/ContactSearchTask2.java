/*
 * Runs one contact search off the UI thread. doInBackground passes its arguments (Boolean isadd,
 * String query) to doSearch, and onPostExecute passes the resulting list to showResults. doSearch
 * records the query on the adapter, asks MyApp.instance.contactSearch for matches, and turns each
 * result's first two bitmasks into highlight positions stored on its User. showResults copies the
 * list into adapter.users and refreshes; a null result keeps the previous list. Both steps hold
 * ContactSearchAdapter.lock.
 */
package cn.beldano.um3.adapter;

import android.os.AsyncTask;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ContactSearchTask2 extends AsyncTask<Object,Object,ArrayList<User>> {
	
	final ContactSearchAdapter adapter;
	
	public ContactSearchTask2(ContactSearchAdapter adapter){
		super();
		this.adapter = adapter;
	}
	
	protected ArrayList<User> doSearch(Object ... obs) {
		ArrayList<User> result = new ArrayList<User>();
		// obs[0] must be a Boolean and obs[1] the query String, in the order
		// ContactSearchAdapter.search passes them.
		String query = (String)obs[1];
		// Set before the lock is taken, so the empty-query check in the removed-characters branch
		// sees this query.
		adapter.lastQuery = query;
		synchronized(ContactSearchAdapter.lock){
			if((Boolean)obs[0]){
				Logger.info("增加字符搜索======="+query);
				short[] pkeys = null;
				short[] mkeys = null;
				// Without a search engine, null is returned and showResults leaves the current
				// list shown.
				if(MyApp.instance.contactSearch==null) return null;
				try {
					adapter.searchResults = MyApp.instance.contactSearch.search(query, 1);
					Logger.info("contactTemp:"+adapter.searchResults.size());
					
					for(int i=0;i<adapter.searchResults.size();i++){
						ContactSearchResult sr = adapter.searchResults.get(i);
						User u = (User)sr.tag;
						pkeys = null;
						
						// The first bitmask marks name matches, e.g. bits 62 and 61 set mark the
						// first two name characters; no positions clears the key to null.
						if(sr.numbers.size()>0) pkeys = adapter.bitsToIndices(sr.numbers.get(0));
						if(pkeys!=null&&pkeys.length>0){
							u.setPublicKey(pkeys);
						}else{
							if(u!=null) u.setPublicKey(null);
						}
						
						mkeys = null;
						// The second bitmask marks number matches the same way.
						if(sr.numbers.size()>1) mkeys = adapter.bitsToIndices(sr.numbers.get(1));
						if(mkeys!=null&&mkeys.length>0){
							u.setPrivateKey(mkeys);
						}else{
							if(u!=null) u.setPrivateKey(null);
						}
						if(u!=null) result.add(u);
						
					}
				} catch (Exception e) {
					Logger.error("Exception e");
					e.printStackTrace();
					return null;
				}
			}else{
				Logger.verbose("减少字符搜索======="+query);
				
				// An empty query produces an empty list, which clears the shown results.
				if(!adapter.lastQuery.equals("")){
					if(MyApp.instance.contactSearch==null) return null;
					try {
						adapter.searchResults = MyApp.instance.contactSearch.search(query, 1);
						Logger.error("contactTemp:"+adapter.searchResults.size());
						
						for(int i=0;i<adapter.searchResults.size();i++){
							ContactSearchResult sr = adapter.searchResults.get(i);
							User u = (User)sr.tag;
							short[] pkeys = sr.numbers.size()>0 ? adapter.bitsToIndices(sr.numbers.get(0)) : new short[0];
							// Empty keys clear to null.
							u.setPublicKey(pkeys.length>0 ? pkeys : null);
							short[] mkeys = sr.numbers.size()>1 ? adapter.bitsToIndices(sr.numbers.get(1)) : new short[0];
							u.setPrivateKey(mkeys.length>0 ? mkeys : null);
							result.add(u);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				}else{
					result = new ArrayList<User>();
				}
			
				
			}
		}
		Logger.info("mylog","doinbackground result listsize:" + result.size()+" query onPost " + adapter.users.size());

		return result;
	}
    
	protected void showResults(ArrayList<User> result) {
		super.onPostExecute(result);
		synchronized(ContactSearchAdapter.lock){
			if(result!=null){
				// The result is copied, so the adapter holds its own list rather than the one the
				// task built.
				adapter.users = new ArrayList<User>(result);
				
				Logger.warn("mylog","result size:" + result.size() + " query onPost:" + adapter.users.size());
				adapter.notifyDataSetChanged();
				Logger.info("mylog","notifyDataSetChanged end");
			}
		}
		
	}

	@Override
	protected ArrayList<User> doInBackground(Object ... obs) {
		return doSearch(obs);
	}
	
	@Override
	protected void onPostExecute(ArrayList<User> result) {
		showResults(result);
	}


		
}
