package cn.beldano.um3.ui.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.beldano.um3.ui.MainActivity;

/**
 * Handles the hardware menu key for the menu dialog, using MainActivity's shared menuShown flag to
 * decide whether a key event closes the menu.
 */
class MenuKeyListener implements DialogInterface.OnKeyListener{
	final MenuDialog menu;
	MenuKeyListener(MenuDialog menu){
		this.menu = menu;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The key action isn't checked, so both the press and the release of the menu key run this
		// branch.
		if(event.getKeyCode()==KeyEvent.KEYCODE_MENU){
			if(menu.isShowing()){
				// While menuShown is set, a menu key event clears the flag instead of closing the
				// menu; the next event then closes it.
				if(!MainActivity.instance.menuShown){
					menu.dismiss();
				}else{
					MainActivity.instance.menuShown = false;
				}
			}else{
				menu.show();
			}
		}
		// Returning false leaves the key event unconsumed.
		return false;
	}
};
