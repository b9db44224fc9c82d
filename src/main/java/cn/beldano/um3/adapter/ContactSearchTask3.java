/*
 * Runs a member search off the UI thread for CircleMemberAdapter2. doInBackground collects
 * matching CircleMember objects into the adapter's searchResults. onPostExecute then copies them
 * into members and calls notifyDataSetChanged. Parameters are positional: values[0] is a Boolean
 * telling whether the key grew, and values[1] is the key string. Both steps hold
 * CircleMemberAdapter2.LOCK. Hits are appended to searchResults, which applyResults resets to an
 * empty list after every run.
 */
package cn.beldano.um3.adapter;

import android.os.AsyncTask;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ContactSearchTask3 extends AsyncTask<Object, Void, Void> {
	final CircleMemberAdapter2 adapter;

	public ContactSearchTask3(CircleMemberAdapter2 adapter2) {
		this.adapter = adapter2;
	}

	protected Void doSearch(Object... values) {
		String keyWord = (String) values[1];

		// The list is created the first time a search runs.
		if (this.adapter.searchResults == null) {
			this.adapter.searchResults = new ArrayList<Object>();
		}
		// Without a ContactSearch nothing is searched, and applyResults also does nothing.
		if (this.adapter.contactSearch != null) {
			synchronized (CircleMemberAdapter2.LOCK) {
				if ((Boolean) values[0]) {
					Logger.printToStdout("增加字符搜索======="+keyWord);
					try {
						// The key is lowercased before searching. Each hit's tag must be a
						// CircleMember, or the cast below throws.
						adapter.searchHits = adapter.contactSearch.searchContacts(keyWord.toLowerCase(),0);
						Logger.printToStdout("contactTemp:"+ adapter.searchHits.size());
						for (int i = 0; i < adapter.searchHits.size(); i++) {
							ContactSearchResult csr = adapter.searchHits.get(i);
							CircleMember cm = (CircleMember) csr.tag;
							Logger.printToStdout("membersearch:"
									+ cm.getAlias());
							adapter.searchResults.add(cm);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					Logger.printToStdout("减少字符搜索======="+keyWord);
					// A shrinking empty key restores a copy of allMembers instead of searching. A
					// growing key is searched even when it is empty.
					if (!keyWord.equals("")) {
						try {
							adapter.searchHits = adapter.contactSearch
									.searchContacts(keyWord.toLowerCase(),0);
							for (int i = 0; i < adapter.searchHits.size(); i++) {
								ContactSearchResult csr = adapter.searchHits
										.get(i);
								CircleMember m = (CircleMember) csr.tag;
								adapter.searchResults.add(m);
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						// A copy, so later changes to searchResults do not touch allMembers.
						adapter.searchResults = new ArrayList<Object>(adapter.allMembers);
					}
				}
			}
		}
		return null;
	}

	protected void applyResults(Void result) {
		// Calls the base onPostExecute itself, because onPostExecute hands its work to this
		// method.
		super.onPostExecute(result);
		if (this.adapter.contactSearch != null) {
			synchronized (CircleMemberAdapter2.LOCK) {
				if (adapter.searchResults != null) {
					Logger.printToStdout("templistSize==="+adapter.searchResults.size());
					// Copied so that resetting searchResults below does not change the displayed
					// list.
					adapter.members = new ArrayList<Object>(adapter.searchResults);
					adapter.notifyDataSetChanged();
					Logger.printToStdout("notifyDataSetChanged templistSize==="+adapter.searchResults.size());
				}
				// Reset after every run so the hits from one search do not pile into the next.
				adapter.searchResults = new ArrayList<Object>();
			}
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		return doSearch(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		applyResults(result);
	}
}
