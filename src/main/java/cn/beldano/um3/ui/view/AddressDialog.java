/*
 * Builds a picker dialog with a single visible list. The constructor stores the callback and
 * style, inflates the layout and wires the views; showItems then fills the list. A row click moves
 * the adapter's selection. Confirm reads the item at that index and passes it to the callback with
 * the style. The list, adapter and callback are package-private fields here, and the three
 * listener classes read them.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.StringListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressDialog extends BaseDialog{
	
	ListView provinceList,cityList;
	TextView titleView,hLine;
	Button okButton,cancelButton;
	List<String> items;
	StringListAdapter adapter;
	ResultCallback listener;
	
	public AddressDialog(Context context,ResultCallback callback,int callBackStyle){
		super(context);
		setStyle(callBackStyle);
		listener = callback;
		// dialog and context are inherited fields. initViews runs after dialog is created because
		// it looks the buttons up in dialog.
		dialog = createDialog(context,R.layout.dialog_address);
		initViews();
	}
	
	private void initViews(){
		items = new ArrayList<String>();
		titleView = (TextView)findView(R.id.title);
		provinceList = (ListView)findView(R.id.list_left);
		hLine = (TextView)findView(R.id.h_line);
		// The divider and the right-hand list are hidden, so only the left list is shown.
		hLine.setVisibility(View.GONE);
		cityList = (ListView)findView(R.id.list_right);
		cityList.setVisibility(View.GONE);
		okButton = (Button)dialog.findViewById(R.id.btn_sure);
		cancelButton = (Button)dialog.findViewById(R.id.btn_cancel);
		okButton.setOnClickListener(new AddressConfirmListener(this));
		cancelButton.setOnClickListener(new AddressCancelListener(this));
		provinceList.setOnItemClickListener(new AddressItemClickListener(this));
	}
	
	public void showItems(String title,List<String> items){
		titleView.setText(title);
		this.items = items;
		adapter = new StringListAdapter(context, items);
		// Each call replaces both the list and the adapter and resets the selection to the first
		// row, so confirming without a click returns items.get(0).
		adapter.setSelectedIndex(0);
		provinceList.setAdapter(adapter);
	}
	
}
