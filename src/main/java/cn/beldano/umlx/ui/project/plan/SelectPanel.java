/*
 * Holds the project select screen's list, select-all button and selected-count button, and binds
 * the select-all toggle when built. The two setters write the count label and the select-all
 * button text.
 */
package cn.beldano.umlx.ui.project.plan;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class SelectPanel extends ViewHelper {
	final LXActivityProjectSelect activity;
	ListView list;
	Button selectButton, tipsButton;

	public SelectPanel(LXActivityProjectSelect activity, Activity selfActivity) {
		super(selfActivity);
		this.activity = activity;
		list = findListView(R.id.list);
		selectButton = findButton(R.id.select_btn);
		tipsButton = findButton(R.id.select_tips);
		bindSelectButton();
	}

	public void bindSelectButton() {
		selectButton.setOnClickListener(new SelectAllClickListener(this));
	}

	public void setSelectedCount(String count) {
		setText(tipsButton, "已选 " + count + " 项");
	}

	public void setSelectAllText(boolean isSelectAll) {
		// True means everything is selected, so the button offers to cancel select-all.
		selectButton.setText(isSelectAll ? "取消全选" : "全选");
	}
}
