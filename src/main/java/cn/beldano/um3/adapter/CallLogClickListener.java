/*
 * Handles the detail button on a call-log row: it fills an intent for the single-contact history
 * screen with the row's position, name, number, an isumer flag and the id, then passes it to
 * MultiCardLauncher instead of starting it directly. It also writes the position into
 * Calllog_DialActivity.instance.selectedIndex, so that instance must exist when a row is clicked.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.TaskInfo;
import cn.beldano.um3.ui.CallOnePeopleAllLogActivity;
import cn.beldano.um3.ui.Calllog_DialActivity;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.ui.LXMultiCard.MultiCardType;

class CallLogClickListener implements View.OnClickListener{

	final CallLogAdapter adapter;
	
	/**
	 * Position and record are captured at bind time and do not follow later changes to the
	 * adapter's list.
	 */
	private final int position;
	private final TaskInfo record;
	
	CallLogClickListener(CallLogAdapter adapter,int position,TaskInfo record){
		this.adapter = adapter;
		this.position = position;
		this.record = record;
	}
	
	@Override
	public void onClick(View view) {
		
		Intent intent = new Intent(adapter.context, CallOnePeopleAllLogActivity.class); // 进入联系人详情页面
		intent.putExtra("linkmanIndex", position);
		intent.putExtra("name", record.getName());
		intent.putExtra("number", record.getPath());
		boolean isumer=false;
		
		// isumer is true for types 5 and 7, and for type 6 only when total (the duration) is above
		// zero, e.g. type 6 with duration 0 gives false; every other type gives false.
		switch(record.getCount()){
		case 5:
		case 7:
			isumer=true;
			break;
		case 6:
			if(record.getTotal()>0){
				isumer=true;
			}
			break;
			default:isumer=false;break;
		}
		intent.putExtra("isumer", isumer);
		

		Calllog_DialActivity.instance.selectedIndex=position;
		int umid=record.getRetries();
		String number=record.getPath();
		// With no number, the id is used as the number text, e.g. id 42 becomes "42".
		if(number==null||number.length()==0){
			number=umid+"";
		}
		intent.putExtra("LXMultiCardPathName", "通话");
		intent.putExtra("umid", umid);
		MultiCardLauncher.startMultiCardWithTarget(adapter.context, intent,MultiCardType.Call,record.getName(), number, umid, "calldetail");

		
	}
	
}
