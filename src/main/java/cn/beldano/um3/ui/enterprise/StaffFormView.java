/*
 * Binds and fills the staff edit form of EditStaffActivity. The constructor loads the current
 * enterprise's groups from the activity's db, binds the fields and wires the group picker.
 * showStaff fills the fields from an existing staff, and buildStaffInfo reads them back into a new
 * StaffInfoBean for SaveStaffClickListener. The chosen group lives in editActivity.group, which
 * selectGroupByNo or GroupPickListener sets.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.beldano.um3.R;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.ViewHelper;

import java.util.List;

class StaffFormView extends ViewHelper{
	
	public EditText nameInput, groupInput,jobInput,staffNoInput,telInput,phoneInput,pwdInput,indexInput;
	public ImageView othersButton;
	public RelativeLayout pwdPanel;
	List<GroupInfoBean> groups;
	final EditStaffActivity editActivity;
	
	
	public StaffFormView(EditStaffActivity activity, Activity rootView) {
		super(rootView);
		this.editActivity=activity;
		// The where clause is built by concatenating the orgId, for example enterpriseId==12. The
		// list is read once here, so groups added later appear only in a new form.
		groups=activity.db.findAllByWhere(GroupInfoBean.class, "enterpriseId=="+activity.app.enterpriseInfo.getOrgId());
		bindViews();
		bindGroupPicker();
	}
	
	
	private void bindViews() {
		nameInput=(EditText) findView(R.id.input_name);
		groupInput=(EditText) findView(R.id.input_group);
		jobInput=(EditText) findView(R.id.input_job);
		staffNoInput=(EditText) findView(R.id.input_no);
		telInput=(EditText) findView(R.id.input_tel);
		phoneInput=(EditText) findView(R.id.input_phone);
		pwdInput=(EditText) findView(R.id.input_pwd);
		indexInput=(EditText) findView(R.id.index_no);
		othersButton=(ImageView) findView(R.id.others);
		pwdPanel=(RelativeLayout) findView(R.id.pwd_panel);
		// The group field takes no typing; its text comes from the picker dialog or from
		// selectGroupByNo.
		groupInput.setFocusable(false);
	}
	
	
	public StaffInfoBean buildStaffInfo(){
		StaffInfoBean bean=new StaffInfoBean();
		//if modifying
		if(editActivity.staff!=null){bean.setType(editActivity.staff.getType());}
		bean.setEnterpriseId(editActivity.app.enterpriseInfo.getOrgId());
		bean.setName(nameInput.getText().toString());
		// Needs editActivity.group to be non-null, which SaveStaffClickListener checks before
		// calling this method.
		bean.setGroupNo(editActivity.group.getNo());
		bean.setJob(jobInput.getText().toString());
		bean.setStaffNo(staffNoInput.getText().toString());
		bean.setTel(telInput.getText().toString());
		bean.setPhone(phoneInput.getText().toString());
		//string to int number
		String index=indexInput.getText().toString();
		// The order field is parsed into an int stored as text in remark. Non-numeric or empty
		// text, such as "abc" or "", makes parseInt throw, so the value becomes 0, a toast is
		// shown and the field is reset to "0".
		int iindex=0;
		try {
			iindex=Integer.parseInt(index);
		} catch (Exception e2) {
			iindex=0;
			//reset index to 0
			UiUtils.showShortToast(editActivity.context, "排序号必须为数字");
			editActivity.presenter.indexInput.setText("0");
		}
		bean.setRemark(""+iindex);//put index here
		String pwd=pwdInput.getText().toString();
		if(StringUtils.isEmpty(pwd)){
			bean.setPwd("");//empty pwd
		}else{
			bean.setPwd(pwd);
		}
		return bean;
	}
	
	
	//show user info,modify mode
	public void showStaff(StaffInfoBean staff){
		nameInput.setText(staff.getName());
		// Fallback text. selectGroupByNo replaces it only when a group number matches; otherwise
		// editActivity.group keeps whatever it held before.
		groupInput.setText("未知");
		Logger.info("blist size:"+ groups.size());
		selectGroupByNo(staff.getGroupNo());
		jobInput.setText(staff.getJob());
		staffNoInput.setText(staff.getStaffNo());
		telInput.setText(staff.getTel());
		phoneInput.setText(staff.getPhone());
		if(StringUtils.isEmpty(staff.getPwd())){
			// An empty stored password stays empty, so the save sends no new one.
			pwdInput.setText("");
		}else{
			pwdInput.setText(staff.getPwd());
		}
		editActivity.setSoftInputVisible(pwdInput,false);
		
		//id must not be changed
		staffNoInput.setFocusable(false);
		staffNoInput.setEnabled(false);
		
		indexInput.setText(staff.getRemark()+"");
		pwdInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		
		//cannot modify password in modify mode
		if(!editActivity.addMode){
			hide(pwdInput);
			show(othersButton);
			// In edit mode a tap on the password panel opens the reset screen for this staff
			// instead.
			pwdPanel.setOnClickListener(new PasswordEditClickListener(this,staff));
		}
	}
	
	
		/**
		 * Stops at the first group whose number equals groupId. If none matches, the field and
		 * editActivity.group are left unchanged.
		 */
		public void selectGroupByNo(String groupId){
			for (GroupInfoBean bean : groups) {
				Logger.info("group no:"+bean.getNo());
				if(bean.getNo().equals(groupId)){
					groupInput.setText(bean.getName());
					editActivity.group=bean;
					Logger.info("group ok:"+bean.getNo());
					break;
				}
			}
		}
		
		public void bindGroupPicker(){
			groupInput.setOnClickListener(new GroupPickClickListener(this));
		}

}
