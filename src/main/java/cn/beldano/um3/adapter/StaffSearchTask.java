/*
 * Runs a staff search off the UI thread and moves the result into a StaffListAdapter. Parameter 0
 * is a Boolean telling whether the query grew, and parameter 1 is the query string. Both branches
 * search with the lowercased query, except that an empty query on the shrinking branch restores
 * shownStaff. Results collect in adapter.staffBeans under StaffListAdapter.lock. onPostExecute
 * then copies them into allStaff, refreshes the adapter and starts a fresh empty staffBeans.
 */
package cn.beldano.um3.adapter;

import android.os.AsyncTask;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class StaffSearchTask extends  AsyncTask
{
	final StaffListAdapter adapter;
	public StaffSearchTask(StaffListAdapter adapter){
		this.adapter = adapter;
	}
	protected Void searchInBackground(final Object ...objects )
	{				
		final String query = (String)objects[1];
		// Stored before searching, so the adapter always holds the latest query.
		adapter.query = query;			
		if(adapter.staffBeans==null)
			adapter.staffBeans = new ArrayList<StaffInfoBean>();
		// With no search object nothing is collected, and publishResult skips its update too.
		if(adapter.search!=null)
		synchronized (StaffListAdapter.lock) {
				if((Boolean)objects[0]){		
					Logger.printToStdout("增加字符搜索======="+query);
					try{			
						adapter.searchResults = adapter.search.find(query.toLowerCase(),0);
						Logger.printToStdout("contactTemp:"+adapter.searchResults.size());
						for(int i=0;i<adapter.searchResults.size();i++){
							ContactSearchResult c = adapter.searchResults.get(i);
							StaffInfoBean staff = (StaffInfoBean)c.tag;
							Logger.printToStdout("entercontactsearch:" + staff.getName());
							// A result is kept only when bitsToIndices of its first number entry
							// yields at least one index.
							if(adapter.bitsToIndices(c.numbers.get(0)).length>0){
								 adapter.staffBeans.add(staff);
							}												
						}
					}
					catch(UnsupportedEncodingException e){
						e.printStackTrace();
					}
				}
				else{
					Logger.printToStdout("减少字符搜索======="+query);
					if(!adapter.query.equals("")){	
						try{
							adapter.searchResults = adapter.search.find(query.toLowerCase(),0);
							for(int i=0;i<adapter.searchResults.size();i++){
								ContactSearchResult c = adapter.searchResults.get(i);
								StaffInfoBean staff = (StaffInfoBean)c.tag;
								if(adapter.bitsToIndices(c.numbers.get(0)).length>0){					   					
										adapter.staffBeans.add(staff);
								}												
							}
						}
						catch(UnsupportedEncodingException e){
							e.printStackTrace();
						}
					}
					else{
						// An empty query makes the list a copy of shownStaff.
						adapter.staffBeans = new ArrayList<StaffInfoBean>(adapter.shownStaff);
						
					}				
				}
			}
		return null;
	}

	protected void publishResult(final Void result){
		super.onPostExecute(result);
		if(adapter.search!=null)
		synchronized (StaffListAdapter.lock) {
			if(adapter.staffBeans!=null){
				System.out.println("templistSize===" + adapter.staffBeans.size());		
				// Copies staffBeans rather than sharing it, because staffBeans is replaced with a
				// new empty list right after.
				adapter.allStaff = new ArrayList<StaffInfoBean>(adapter.staffBeans);
				adapter.notifyDataSetChanged();
				Logger.printToStdout("notifyDataSetChanged templistSize===" + adapter.staffBeans.size());
			}
			adapter.staffBeans = new ArrayList<StaffInfoBean>();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {				
		return searchInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		publishResult((Void)result);
	}	    	    	 
}
