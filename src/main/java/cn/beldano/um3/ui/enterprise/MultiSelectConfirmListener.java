/*
 * Confirms a staff multi-selection and routes the result by the selector's mode, after a network
 * check and a check for a non-empty selection. Mode 0 opens a notice screen with its bar shown and
 * the phone string. Modes 1 and 2 pass the phones to startWaitTimeout. Modes 3 to 10 push the
 * selected staff into one field of whichever editor's static instance is set, then close the
 * selector.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Intent;
import android.view.View;

import cn.beldano.business.lytax.tpl.TaxTplUploadActivity;
import cn.beldano.business.lytax.tpl.TaxTplUploadListActivity;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.ui.notepad.LXActivityEdit;
import cn.beldano.umlx.ui.project.plan.LXActivityProjectPlanEdit;
import cn.beldano.umlx.ui.todo.LXActivityTodoEdit;

class MultiSelectConfirmListener implements View.OnClickListener{
	
	final EnterpriseMultiSelect multiSelect;
	
	MultiSelectConfirmListener (EnterpriseMultiSelect select) {
		this.multiSelect = select;
	}
	
	@Override
	public void onClick ( View view ) {
		// With no network nothing below runs and the selector stays open.
		if ( !UiUtils.checkNetwork(multiSelect.context)) return;
		
		String selectedPhone = multiSelect.getSelectedPhones();
		// An empty phone string means nobody was ticked, which falls through to the toast at the
		// end.
		if (StringUtils.isNotEmpty(selectedPhone)) {
			// Any mode outside 0 to 10 matches no case, so the click does nothing.
			switch (multiSelect.mode) {
				case 0:
					Intent intent = new Intent(multiSelect.context, EnterpriseNotice.class);
					intent.putExtra("bar", true);
					intent.putExtra("UserList", selectedPhone);
					multiSelect.startActivity(intent);
					// The selector finishes after starting the notice screen, so going back from
					// that screen skips the selector.
					multiSelect.finish();
					break;
				case 1:
				case 2:
					// Unlike every other mode, this case leaves the selector open.
					multiSelect.startWaitTimeout(selectedPhone);
				break;
				
				case 3:
					// Each editor mode follows one pattern. If the target screen's static instance
					// is null, an error toast is shown instead, and the selector finishes either
					// way.
					if ( LXActivityEdit.instance != null  ) {
						LXActivityEdit.instance.viewHolder.setContacts(multiSelect.getSelectedStaff());
					}
					else {
						UiUtils.showShortToast(multiSelect.context, "程序异常！");
					}
					multiSelect.finish();
					break;
				case 4:
					if ( TaxTplUploadActivity.current != null ) {
						TaxTplUploadActivity.current.formView.setStaffs(multiSelect.getSelectedStaff());
					}
					else {
						UiUtils.showShortToast(multiSelect.context, "程序异常！");
					}
					multiSelect.finish();
					break;
				case 5:
					if ( TaxTplUploadListActivity.current != null ) {
						TaxTplUploadListActivity.current.formView.setStaffs(multiSelect.getSelectedStaff());
					}
					else {
						UiUtils.showShortToast(multiSelect.context, "程序异常！");
					}
					multiSelect.finish();
					break;
				case 6:
					if ( LXActivityTodoEdit.instance != null  ) {
						LXActivityTodoEdit.instance.editView.setToStaffList(multiSelect.getSelectedStaff());
					}
					else {
						UiUtils.showShortToast(multiSelect.context, "程序异常！");
					}
					multiSelect.finish();
					break;
				// Modes 7, 8 and 10 all target the project plan editor; they set its to-staffs,
				// phone list and from-staffs respectively.
				case 7:
					if ( LXActivityProjectPlanEdit.instance  != null ) {
						LXActivityProjectPlanEdit.instance.editView.setToStaffs(multiSelect.getSelectedStaff());
					}
					else {
						UiUtils.showShortToast(multiSelect.context, "程序异常！");
					}
					multiSelect.finish();
					break;
				case 8:
					if ( LXActivityProjectPlanEdit.instance  != null ) {
						LXActivityProjectPlanEdit.instance.editView.setPhoneList(multiSelect.getSelectedStaff());
					}
					else {
						UiUtils.showShortToast(multiSelect.context, "程序异常！");
					}
					multiSelect.finish();
					break;
				case 9:
					if ( LXActivityTodoEdit.instance  != null ) {
						LXActivityTodoEdit.instance.editView.setFromStaffList(multiSelect.getSelectedStaff());
					}
					else {
						UiUtils.showShortToast(multiSelect.context, "程序异常！");
					}
					multiSelect.finish();
					break;
				case 10:
					if ( LXActivityProjectPlanEdit.instance  != null ) {
						LXActivityProjectPlanEdit.instance.editView.setFromStaffs(multiSelect.getSelectedStaff());
					}
					else {
						UiUtils.showShortToast(multiSelect.context, "程序异常！");
					}
					multiSelect.finish();
					break;
			}
			
		} else {
			UiUtils.showShortToast(multiSelect.context, "先选择人员才能继续操作");
		}
	}
}
