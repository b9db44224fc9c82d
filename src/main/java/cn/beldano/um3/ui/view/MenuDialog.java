/*
 * Wraps a bottom-anchored menu dialog whose single entry opens the exit dialog. build must be
 * called before show, dismiss or isShowing, because dialog stays null until then.
 */
package cn.beldano.um3.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.beldano.um3.R;

public class MenuDialog {
	public Dialog dialog;
	Context context;
	TextView menuItem;
	
	public MenuDialog(Context context){
		this.context = context;
	}
	
	public void build(){
		dialog = new Dialog(context,R.style.menudialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setContentView(R.layout.menudialog);
		
		
		// While this dialog has focus, the key listener toggles the menu on the hardware menu key.
		dialog.setOnKeyListener(new MenuKeyListener(this));
		menuItem = (TextView)dialog.findViewById(R.id.menu0);
		menuItem.setOnClickListener(new MenuClickListener(this));
	}
	
	public void show(){
		dialog.show();
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
	
	public boolean isShowing(){
		return dialog.isShowing();
	}
}
