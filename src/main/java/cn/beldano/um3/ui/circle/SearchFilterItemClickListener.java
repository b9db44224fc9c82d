/*
 * Opens the editor for the tapped filter row. Region gets an address picker with an extra
 * unlimited choice, occupation gets a list of industry names with 不限 first, and sex gets the
 * screen's sex dialog. The first two report back through the screen's shared callback, with the
 * row position as the type.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.AddressDialog;
import cn.beldano.um3.ui.view.AddressPickerDialog;

import java.util.List;

class SearchFilterItemClickListener implements AdapterView.OnItemClickListener {
	final Circle_Search owner;
	SearchFilterItemClickListener(Circle_Search searchActivity) {
		owner = searchActivity;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:// 地区
			AddressPickerDialog dialog0 = new AddressPickerDialog(
					owner.context, owner.callback, position);
			dialog0.addUnlimitedOption();
			dialog0.show();
			break;
		case 1:// 职业
			AddressDialog dialog1 = new AddressDialog(owner.context, owner.callback,
					position);
			List<String> jobList = StringUtils.toList(PersonalInfor.industryNames);
			jobList.add(0, "不限");
			dialog1.showItems("请选择职业", jobList);
			dialog1.show();
			break;
		case 2:// 性别
			// Converts the stored code back to a dialog index, reversing the dialog listener's
			// mapping: "0" gives 1, "1" keeps 2 and anything else gives 0.
			int sexSelected = 2;
			if (owner.adapter.values[2].equals("0"))
				sexSelected = 1;
			else if (!owner.adapter.values[2].equals("1"))
				sexSelected = 0;
			owner.showSexDialog(sexSelected);
			break;
		}
	}
}
