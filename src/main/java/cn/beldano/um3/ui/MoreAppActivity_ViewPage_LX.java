package cn.beldano.um3.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.ui.enterprise.EnterpriseLoginDialog;
import cn.beldano.umlx.ui.todo.LXActivityTodoMain;

import java.util.ArrayList;
import java.util.List;

/**
 * The old two-page "more" screen with the organisation grid (org address book, invite, logs,
 * notepad, files, notices, discussion group, departments, staff, leave), superseded by
 * MoreApp_AlumniRecord_Ver1; nothing starts it. It holds only the members its listeners and the
 * address book's logout use.
 */
public class MoreAppActivity_ViewPage_LX extends BaseActivity {
	public static MoreAppActivity_ViewPage_LX instance;

	ViewPager viewPager;
	List<View> pageViews = new ArrayList<View>();
	int currIndex = 0;
	// The tab labels and the cursor image that slides under them.
	TextView leftTab, rightTab;
	ImageView cursorImage;
	int cursorOffset = 0;
	int cursorWidth = 0;

	/**
	 * Organisation items need an organisation login first: the login dialog opens.
	 */
	void showEnterpriseTip() {
		new EnterpriseLoginDialog(context).show();
	}

	/**
	 * The organisation's staff tree is on the address book tab (tab 2).
	 */
	void openEnterpriseAddressBook() {
		if (MainActivity.instance != null) {
			MainActivity.instance.switchTab(2);
		}
	}

	void inviteColleagues() {
		startActivity(new Intent(context, InviteActivity.class));
	}

	/**
	 * Leave requests are handled as todos of the office tools.
	 */
	void openLeaveQuery() {
		startActivity(new Intent(context, LXActivityTodoMain.class));
	}

	void refresh() {
		refreshLogin();
		refreshApps();
	}

	/**
	 * After an organisation login or logout: the main screen's org tab shows the new state.
	 */
	public void refreshLogin() {
		if (MainActivity.instance != null) {
			MainActivity.instance.updateEnterpriseTab();
		}
	}

	/**
	 * Redraws the pages, whose grids depend on the organisation login.
	 */
	public void refreshApps() {
		if (viewPager != null && viewPager.getAdapter() != null) {
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}
}
