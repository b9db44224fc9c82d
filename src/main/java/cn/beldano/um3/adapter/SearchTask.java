/*
 * Filters circle members by search text on a background thread and pushes the result into a
 * CircleMemberAdapter. doInBackground runs filterContacts, which adds matches from contactSearch
 * to the adapter's searchResults. onPostExecute then runs applyResults on the UI thread, which
 * copies searchResults into members, refreshes the list and replaces searchResults with an empty
 * list. Both steps hold the static CircleMemberAdapter.lock, and nothing is searched or shown when
 * contactSearch is null.
 */
package cn.beldano.um3.adapter;

import android.os.AsyncTask;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.toolKits.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SearchTask extends AsyncTask {
	final CircleMemberAdapter adapter;
	public  SearchTask (CircleMemberAdapter adapter)
	{
      this.adapter=adapter;
	}
	 /**
	  * Matches are appended, not assigned, so searchResults keeps growing until applyResults
	  * replaces it with an empty list.
	  */
	 protected Void filterContacts(Object... params) {
		 boolean increase = (Boolean) params[0];
			String searchValue = (String)params[1];
			if(adapter.searchResults==null){
			adapter.searchResults = new ArrayList<Object>();
			}
			
			if (adapter.contactSearch != null) {
				synchronized (CircleMemberAdapter.lock) {
					if (increase) {
						Logger.printToStdout("增加字符搜索======="
								+ searchValue);
						try {
							adapter.contactResults = adapter.contactSearch.searchCircleMember(
									searchValue.toLowerCase(), 0);
							
							Logger.printToStdout("contactTemp:"+ adapter.contactResults.size());

							for (int i = 0; i < adapter.contactResults.size(); i++) {
								CircleMember member = (CircleMember) adapter.contactResults
										.get(i).tag;
								Logger.printToStdout("membersearch:"+member.getAlias());
								adapter.searchResults.add(member);
							}

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

					} else {
						
							/* 字符减少过滤不在上一次集合中搜索 */
							Logger.printToStdout("减少字符搜索======="
									+ searchValue);
							// When the search text shrinks to an empty string, a copy of
							// allMembers is used instead of a search; for example, deleting the
							// only character of "a" brings back every member.
							if(!searchValue.equals("")){
							try {
								adapter.contactResults = adapter.contactSearch.searchCircleMember(
										searchValue.toLowerCase(), 0);

								for (int i = 0; i < adapter.contactResults.size(); i++) {
									CircleMember member = (CircleMember) adapter.contactResults
											.get(i).tag;
									
									adapter.searchResults.add(member);
								}

							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							}else{
							
								adapter.searchResults = new ArrayList<Object>(
										adapter.allMembers);
							}
					}
					
				}

			}
		return null;
	}

	protected void applyResults(Void result) {
		super.onPostExecute(result);
		if (adapter.contactSearch != null) {
			synchronized (CircleMemberAdapter.lock) {
				if (adapter.searchResults != null) {
					Logger.printToStdout("templistSize==="+ adapter.searchResults.size());
					adapter.members = new ArrayList<Object>(
							adapter.searchResults);

					// update data ui
					adapter.notifyDataSetChanged();
					Logger.printToStdout("notifyDataSetChanged templistSize==="+ adapter.searchResults.size());
				}
				// Reset even when nothing was applied, so the next run starts from an empty list.
				adapter.searchResults = new ArrayList<Object>();
			}
		}

	}

		@Override
		protected Object doInBackground(Object... params) {
			return filterContacts(params);
		}
		@Override
		protected void onPostExecute(Object result) {
			applyResults((Void)result);
		}
	}
