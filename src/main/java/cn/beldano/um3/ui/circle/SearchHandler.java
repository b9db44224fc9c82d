package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler{
	
	final Circle_AdminMember adminMember;
	SearchHandler(Circle_AdminMember adminMember)
	{
		this.adminMember = adminMember;
	}
	
	@Override
	public void handleMessage(Message msg) {
			switch (msg.what) {
		

			case 0:
			{
				// Filters with the latest text and searchGrew flag that SearchTextWatcher set.
				adminMember.memberAdapter.search(adminMember.searchText, adminMember.searchGrew);
				break;
			}

			default:
				break;
			}
			super.handleMessage(msg);
		
		}

}
