/*
 * Switches the search screen between person search (state 1, filter list shown) and circle search
 * (state 0, filter list hidden), with an input hint to match.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;
import android.widget.RadioGroup;

import cn.beldano.um3.R;

class SearchTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final Circle_Search owner;
	SearchTypeCheckedListener(Circle_Search searchActivity) {
		owner = searchActivity;
	}
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Any other radio id leaves the state and hint unchanged.
		switch (arg1) {
		case R.id.fragment_1:// 搜索人员
			owner.keyInput.setHint("姓名/UM号码");
			owner.searchState = 1;
			owner.typeList.setVisibility(View.VISIBLE);
			break;
		case R.id.fragment_2:
			owner.keyInput.setHint("圈子名称/圈子ID");
			owner.searchState = 0;
			owner.typeList.setVisibility(View.GONE);
			break;
		}
	}
}
