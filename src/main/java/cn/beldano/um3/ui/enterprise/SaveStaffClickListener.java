/*
 * Validates the staff form and sends it as an add or edit request. Checks run in the order name,
 * group, mobile, staff number, and only the first failure is shown. When all pass, it builds the
 * bean, queues a what 3 timeout 15 seconds ahead and shows a non-cancelable progress dialog.
 * StaffDialogDismissListener cancels that timeout when the dialog closes.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.view.View;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;

	class SaveStaffClickListener implements View.OnClickListener {

		final EditStaffActivity activity;
		
		SaveStaffClickListener(EditStaffActivity activity) {
			this.activity=activity;
		}

		public void onClick(View v) {
			if(StringUtils.isEmpty(activity.presenter.nameInput.getText().toString())){
				UiUtils.showShortToast(activity.context, "请填写姓名");
			}else if(StringUtils.isEmpty(activity.presenter.groupInput.getText().toString())||activity.group==null){
				UiUtils.showShortToast(activity.context, "请选择部门");
			}else if(StringUtils.isEmpty(activity.presenter.phoneInput.getText().toString())){
				UiUtils.showShortToast(activity.context, "请填写手机");
			}
			else if(StringUtils.isEmpty(activity.presenter.staffNoInput.getText().toString())){
				UiUtils.showShortToast(activity.context, "请填写员工编号");
			}
			 else {
				StaffInfoBean bean=activity.presenter.buildStaffInfo();
				
				// While the enterprise list is visible, type is forced to 0, overriding the type copied from the
				// existing staff.
				if(AddressBookActivity_Ver3.instance!=null&&AddressBookActivity_Ver3.instance.groupAdapter.visible){
					bean.setType(0);
				}
				
				Logger.info("sendData:"+bean.toString());
				//send data
				activity.progressDialog=new ProgressDialog(activity.context);
		    	activity.progressDialog.setTitle("提示");
		    	//timeout after 15 seconds
		    	activity.handler.sendEmptyMessageDelayed(3, 15000L);
		    	
		    	activity.progressDialog.setOnDismissListener(new StaffDialogDismissListener(this));
		    	// addMode chooses between addStaff and editStaff. The request is sent before the
		    	// progress dialog is shown.
		    	if(activity.addMode){
		    		activity.progressDialog.setMessage("正在创建用户...");
		    		activity.app.protocolBi.editStaffProtocol.addStaff(bean);
		    	}else{
		    		activity.progressDialog.setMessage("正在修改用户...");
		    		activity.app.protocolBi.editStaffProtocol.editStaff(bean);
		    	}
		    	activity.progressDialog.setCancelable(false);
				activity.progressDialog.show();
				activity.setSoftInputVisible(v, false);
			}
		}
	}
