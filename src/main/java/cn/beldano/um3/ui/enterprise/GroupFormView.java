package cn.beldano.um3.ui.enterprise;

import android.app.Activity;
import android.widget.EditText;

import cn.beldano.um3.R;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.ui.view.ViewHelper;

class GroupFormView extends ViewHelper {

	final InputActivity inputActivity;
	public EditText nameEdit;
	public EditText noEdit;
	public EditText remarkEdit;

    public GroupFormView(InputActivity inputActivity, Activity context) {
		super(context);
		this.inputActivity = inputActivity;
        bindViews();
	}

    private void bindViews() {
        nameEdit = (EditText) findView(R.id.input);
        noEdit = (EditText) findView(R.id.input_no);
        // The remark field is bound to R.id.index_no.
        remarkEdit = (EditText) findView(R.id.index_no);
    }

	/** Builds a group bean from the current form input. */
	public GroupInfoBean readGroupInfo() {
		GroupInfoBean staffBean = new GroupInfoBean();
		staffBean.setEnterpriseId(inputActivity.app.enterpriseInfo
				.getOrgId());
		staffBean.setName(nameEdit.getText().toString());
		staffBean.setNo(noEdit.getText().toString());
		staffBean.setRemark(remarkEdit.getText().toString());
		return staffBean;
	}
	
	/** Fills the form from an existing group; the group number cannot be edited. */
	public void showGroupInfo(GroupInfoBean group) {
        // An unset field is shown as empty text rather than throwing.
        nameEdit.setText(textOf(group.getName()));
        noEdit.setText(textOf(group.getNo()));
        remarkEdit.setText(textOf(group.getRemark()));
        // The number is read-only when editing, and the duplicate-number check runs only for new
        // groups. An existing number therefore cannot be changed here.
        noEdit.setFocusable(false);
	}

	private static String textOf(Object value) {
		return value == null ? "" : String.valueOf(value);
	}
	
}
