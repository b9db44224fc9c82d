/*
 * Handles the edit/delete choice for one staff row. Item 0 opens the staff editor in mode false
 * with the staff's phone, and item 1 asks to confirm deletion.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.DialogUtils;
import cn.beldano.um3.toolKits.UiUtils;

class StaffActionDialogListener implements DialogInterface.OnClickListener {
	
	final StaffItemClickListener parent;
	private final StaffInfoBean bean;
	
	StaffActionDialogListener (StaffItemClickListener item, StaffInfoBean bean) {
		parent = item;
		this.bean = bean;
	}
	@Override
	public void onClick ( DialogInterface dialog, int which ) {
		switch (which) {
			case 0:
				Intent intent = new Intent(parent.activity.context, EditStaffActivity.class);
				intent.putExtra("mode",false);
				intent.putExtra("phone",bean.getPhone());
				parent.activity.startActivity(intent);
				break;
			case 1:
				// Type 0 staff cannot be deleted; the toast names them as administrators. Any
				// other type gets a yes/no dialog whose yes button is DeleteStaffConfirmListener.
				if ( bean.getType() != 0 )
					DialogUtils.showDialog(parent.activity.context , "提示", "是否要删除" + bean.getName() +"?", "是", "", "否", new DeleteStaffConfirmListener(this, bean), null, null);
				else
					UiUtils.showShortToast(parent.activity.context , "不允许删除管理员");
				break;
		}
	}
}
