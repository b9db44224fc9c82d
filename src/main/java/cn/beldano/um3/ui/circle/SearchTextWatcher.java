/*
 * Debounces the member search on the admin screen. Each text change shows or hides the clear
 * button, cancels the pending message 0 and any search task, and stores searchText along with
 * whether it grew. It then posts message 0 to updateHandler after a delay. lastSearchLength keeps
 * this length for comparison on the next change.
 */
package cn.beldano.um3.ui.circle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	
	final Circle_AdminMember adminMember;
	SearchTextWatcher(Circle_AdminMember adminMember)
	{
		this.adminMember = adminMember;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	
		try {
			
			if (s.toString().length()>0) {
				adminMember.clearButton.setVisibility(View.VISIBLE);
			} else {
				adminMember.clearButton.setVisibility(View.GONE);
			}
			
			// Dropping the queued message means only the latest edit in a fast burst triggers a
			// search.
			adminMember.updateHandler.removeMessages(0);
			
			
			adminMember.searchText = s.toString();
			final int totalLength = adminMember.searchText.length();
			if (adminMember.memberAdapter.searchTask != null) {
				// Passing false to cancel lets a running task finish rather than interrupting it.
				adminMember.memberAdapter.searchTask.cancel(false);
			}
			// Growing text sets searchGrew and waits 50 ms; same or shorter text waits 5 ms. For
			// example, "ab" to "abc" waits 50 ms and "abc" to "ab" waits 5 ms.
			if (totalLength > adminMember.lastSearchLength) {
				
				adminMember.searchGrew = true;
				adminMember.updateHandler.sendEmptyMessageDelayed(0, 50);
				
			} else {
				// When the text has been emptied, the member count hint is also refreshed.
				if (adminMember.searchText.length() == 0) {
					adminMember.updateMemberCountHint();
				}
				adminMember.searchGrew = false;
				adminMember.updateHandler.sendEmptyMessageDelayed(0, 5);
				
			}
			adminMember.lastSearchLength = totalLength;
		} catch (Exception e) {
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
