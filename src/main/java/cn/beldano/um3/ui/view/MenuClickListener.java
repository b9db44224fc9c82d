/*
 * When the menu entry is clicked, opens the exit dialog and then closes this menu.
 */
package cn.beldano.um3.ui.view;

import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;

class MenuClickListener implements View.OnClickListener{
	final MenuDialog menu;
	MenuClickListener(MenuDialog menu){
		this.menu = menu;
	}
	@Override
	public void onClick(View view) {
		UiUtils.showExitDialog(menu.context);
		menu.dismiss();
	}
}
