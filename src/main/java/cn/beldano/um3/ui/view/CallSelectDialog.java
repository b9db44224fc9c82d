/*
 * Builds a titled list dialog whose footer holds a cancel button, and closes on outside taps or on
 * that button. Callers set the adapter, item click listener and title after construction.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;

public class CallSelectDialog extends BaseDialog {

	TextView titleView;
	ListView listView;
	Context context;
	
	public CallSelectDialog(Context context) {
		super(context);
		this.context=context;
		initViews();
	}
	
	private void initViews(){
		dialog=createDialog(context, R.layout.dialog_callselect);
		titleView=(TextView)getView(R.id.title);
		listView=(ListView)getView(R.id.data);
		dialog.setCanceledOnTouchOutside(true);
		View footer = LayoutInflater.from(context).inflate(R.layout.item_cancel, null);
		Button button=(Button) footer.findViewById(R.id.cancel);
		listView.setFooterDividersEnabled(false);
		button.setOnClickListener(new CancelClickListener(this));
		// The footer is added in the constructor, before any setAdapter call, which older ListView
		// versions need for a footer to show.
		listView.addFooterView(footer);
	}
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}
	
	public void setAdapter(ListAdapter adapter){
		listView.setAdapter(adapter);
	}
	
	public void setTitle(String title){
		titleView.setText(title);
	}
}
