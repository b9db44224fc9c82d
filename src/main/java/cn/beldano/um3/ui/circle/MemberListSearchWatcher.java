/*
 * Debounces typing in the member search box. Each edit stores the new text, cancels the previous
 * search task and any pending message, and schedules message 0 on refreshHandler, which runs the
 * filter. Comparing the new length with lastSearchLength sets searchGrew for that filter.
 */
package cn.beldano.um3.ui.circle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MemberListSearchWatcher implements TextWatcher {
	final Circle_Member_List memberList;
	MemberListSearchWatcher(Circle_Member_List memberList)
	{
		this.memberList = memberList;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		try{
			// The clear button shows only while there is text.
			if(editable.toString().length()>0){
				memberList.clearButton.setVisibility(View.VISIBLE);
			}else{
				memberList.clearButton.setVisibility(View.GONE);
			}
			// Dropping the pending message means only the last edit in a quick burst triggers a
			// search.
			memberList.refreshHandler.removeMessages(0);
			memberList.searchText = editable.toString();
			int newLength = memberList.searchText.length();
			if (memberList.adapter.searchTask != null) {
				memberList.adapter.searchTask.cancel(false);
			}
			// lastSearchLength holds the previous length. Going from "ab" to "abc" (3 > 2) filters
			// after 50 ms; deleting down to "" (0 ≤ 1) clears the search and filters after 5 ms.
			if(newLength > memberList.lastSearchLength){
				memberList.searchGrew = true;
				memberList.refreshHandler.sendEmptyMessageDelayed(0,50);
			}else{
				if(memberList.searchText.length()==0){
					memberList.updateSearchHint();
				}
				memberList.searchGrew = false;
				memberList.refreshHandler.sendEmptyMessageDelayed(0,5);
			}
			memberList.lastSearchLength = newLength;
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
