/*
 * Holds the plan activity's three tab labels and the indicator line image, found through
 * ViewHelper's find methods at construction. TabPageChangeListener recolors these labels and
 * animates the line.
 */
package cn.beldano.umlx.ui.project.plan;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class TabHolder extends ViewHelper {
	TextView ownsTab;
	TextView othersTab;
	TextView middleTab;
	ImageView tabLine;
	final LXActivityProjectPlan planAct;

	public TabHolder(LXActivityProjectPlan planAct, Activity base) {
		super(base);

		this.planAct = planAct;
		ownsTab = findTextView(R.id.tab_btn_owns);
		othersTab = findTextView(R.id.tab_btn_others);
		middleTab = findTextView(R.id.tab_btn_middle);
		tabLine = findImageView(R.id.tab_line);
	}
}
