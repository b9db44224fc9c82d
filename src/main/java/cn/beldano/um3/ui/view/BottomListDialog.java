/*
 * Shows a list of strings in a dialog anchored to the bottom of the screen, with a cancel button
 * and a slide-in animation. The constructor builds the dialog and wires the adapter and the cancel
 * listener. Callers add a row listener with setItemListener and then call show. Row clicks don't
 * close the dialog on their own, so that listener has to call dismiss.
 */
package cn.beldano.um3.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.List;

public class BottomListDialog {
	List<String> items;
	Context context;
	public Dialog dialog;
	ListView listView;
	Button cancelButton;
	
	public BottomListDialog(Context context,List<String> items){
		this.context = context;
		this.items = items;
		initViews(0);
	}
	
	public BottomListDialog(Context context,List<String> items,int layoutRes){
		this.context = context;
		this.items = items;
		initViews(layoutRes);
	}
	
	/**
	 * A layoutRes of 0 picks the default layout. Any layout passed in must still contain views
	 * with the ids menu_list and cancel, which are looked up below.
	 */
	private void initViews(int layoutRes){
		if(layoutRes==0)
			dialog = createDialog(R.layout.circle_main_type_pop);
		else
			dialog = createDialog(layoutRes);
		listView = (ListView)dialog.findViewById(R.id.menu_list);
		listView.setAdapter(new BottomListAdapter(this));
		listView.setDivider(null);
		cancelButton = (Button)dialog.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new BottomListCancelListener(this));
		// A touch outside the window cancels the Dialog directly, so the slide-out animation that
		// dismiss starts does not run in that case.
		dialog.setCanceledOnTouchOutside(true);
	}
	
	public Dialog createDialog(int layoutRes){
		Dialog dialog = new Dialog(context, R.style.dialog);
		// Gravity is set on the window, which places the dialog at the bottom edge of the screen.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setContentView(layoutRes);
		return dialog;
	}
	
	public void show(){
		dialog.show();
		Animation downIn = UiUtils.loadAnimation(context, R.anim.down_in);
		listView.startAnimation(downIn);
	}
	
	public void setItemListener(AdapterView.OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}
	
	public void dismiss(){
		Animation downOut = UiUtils.loadAnimation(context, R.anim.down_out);
		listView.startAnimation(downOut);
		dialog.dismiss();
	}
}
