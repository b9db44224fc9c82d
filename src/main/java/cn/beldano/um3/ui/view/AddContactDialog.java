/*
 * Builds a contact-entry dialog with name, phone and company fields, a checkbox, and confirm and
 * cancel buttons. The constructor creates the dialog with the circle layout and swaps in the
 * invite layout when mode is 3. It then looks up the views and wires their listeners, so every
 * lookup reads whichever layout was set last. After construction, callers may fill the fields
 * through setMember and set a DialogCallback, then call show.
 */
package cn.beldano.um3.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.beldano.um3.R;

public class AddContactDialog {
	
	TextView title;
	TextView logTips;
	public EditText nameInput;
	public EditText cellInput;
	public EditText companyInput;
	CheckBox checkBox;
	Button sureButton;
	Button cancelButton;
	Dialog dialog;
	DialogCallback listener;
	/**
	 * Mode 1 sets the title for adding and mode 2 the title for editing. Mode 3 selects the invite
	 * layout and a phone-number hint. Any other value keeps the layout's own title.
	 */
	int mode=1;
	CallRequest member = null;
	Context context;
	public AddContactDialog(Context context,int mode) {
		super();
		this.context = context;
		this.mode = mode;
		dialog = createDialog();
		if(mode==3)
			dialog.setContentView(R.layout.invite_addcontact_dialog);
		initViews();
	}
	private void initViews() {
		nameInput = (EditText)dialog.findViewById(R.id.name);
		cellInput = (EditText)dialog.findViewById(R.id.cell);
		checkBox = (CheckBox)dialog.findViewById(R.id.checkbox);
		logTips = (TextView)dialog.findViewById(R.id.log_tips);
		sureButton = (Button)dialog.findViewById(R.id.btn_sure);
		cancelButton = (Button)dialog.findViewById(R.id.btn_cancel);
		title = (TextView)dialog.findViewById(R.id.title);
		companyInput = (EditText)dialog.findViewById(R.id.company);
		
		switch(mode) {
			case 1:{
				title.setText("新增圈子成员");
				break;
			}
			case 2:{
				title.setText("编辑圈子成员");
				break;
			}
			case 3:
				cellInput.setHint("请输入对方的手机号码");
				break;
		}
		
		FocusHideListener lstFocus = new FocusHideListener(this);
		
		nameInput.setOnFocusChangeListener(lstFocus);
		cellInput.setOnFocusChangeListener(lstFocus);
		sureButton.setOnClickListener(new CallBackSubmitListener(this));
		cancelButton.setOnClickListener(new ConfirmClickListener(this));
		logTips.setOnClickListener(new CheckToggleListener(this));
		
	}
	
	public void show() {
		dialog.show();
	}
	public void setMember(CallRequest member) {
		this.member = member;
		// A null member only clears the stored reference and leaves whatever the fields already
		// hold.
		if(this.member!=null) {
			nameInput.setText(member.getName());
			cellInput.setText(member.getPhone());
			checkBox.setChecked(member.checked);
			companyInput.setText(member.getRemark());
		}
	}
	public void setListener(DialogCallback listener) {
		this.listener = listener;
	}
	public void setTitle(String title) {
		this.title.setText(title);
	}
	
	public Dialog createDialog() {
		Dialog customDialog = new Dialog(this.context, R.style.dialog);
		customDialog.setContentView(R.layout.circle_addcontact_dialog);
		return customDialog;
	}
}
