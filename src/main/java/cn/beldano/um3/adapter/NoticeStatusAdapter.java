/*
 * Lists the delivery status of one enterprise notice for each recipient, selected by the textId
 * passed in. The constructor only posts message 0 to a NoticeStatusHandler. That handler later
 * replaces notices with the database rows for that textId and the current orgId and redraws, so
 * the list starts empty. For each row, getView matches the recipient phone to a staff record to
 * show a name, avatar and department. It then maps the status code to a label, a colour and an
 * optional resend action.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.data.enterprise.notice.ENoticeStatusBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeStatusAdapter extends BaseAdapter {

	Context context;
	/**
	 * Created while the adapter is constructed, so the load posted by loadNotices runs later on
	 * that thread's Looper rather than inside the constructor.
	 */
	Handler handler = new NoticeStatusHandler(this);
	public List<ENoticeStatusBean> notices;
	int textId;
	/**
	 * Overwritten by every getView call, so it holds only the status of the row drawn last.
	 */
	ENoticeStatusBean currentStatus;
	
	public NoticeStatusAdapter(Context context,int id)
	{
		this.context = context;
		this.textId = id;
		notices = new ArrayList<ENoticeStatusBean>();
		
		loadNotices();
	}
	
	/**
	 * Reloading is asynchronous: callers see the new rows only after the handler has processed
	 * message 0 and notified the list.
	 */
	public void loadNotices()
	{
		handler.sendEmptyMessage(0);
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int p) {
		return notices.get(p);
	}

	@Override
	public long getItemId(int p) {
		// Every row reports id 0, so row ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView;
		
		if (item == null) {
			item = LayoutInflater.from(context).inflate(
					R.layout.item_enterprise_notice_detail, null);
		}

		// A new holder is built on each call, so the views are looked up again even for a recycled
		// row.
		NoticeViewHolder2 holder = new NoticeViewHolder2(item);
		
		int orgId = MyApp.instance.enterpriseInfo.getOrgId();
		
		currentStatus =  (ENoticeStatusBean) getItem(position);
		
		Logger.info(currentStatus.toString());
		
		// The phone is quoted with sqlEscapeString and the match is limited to the current
		// enterprise; only the first matching staff row is used.
		List<StaffInfoBean> staffList = MyApp.database.findAllByWhere(StaffInfoBean.class,"phone=="+DatabaseUtils.sqlEscapeString(String.valueOf(currentStatus.getToPhone()))+" and enterpriseId=="+ orgId);
		
		// When no staff row matches, the name and avatar show the recipient phone, the click
		// listener is removed and the department line is cleared.
		if(staffList.size()>0)
		{
			StaffInfoBean staff=staffList.get(0);
			holder.nameText.setText(String.valueOf(staff.getName()));
			
			Bitmap bitmap = MyApp.instance.iconLoader.getIcon(staff.getUmid());
				
			if(bitmap!=null)
				holder.avatar.setBitmap(bitmap);
			else
				holder.avatar.setName(staff.getName());
			
			holder.avatar.iconView.setOnClickListener(new OpenCardListener(this, staff));
			
			//查部门ID
			
			List<GroupInfoBean> grouoList = MyApp.database.findAllByWhere(GroupInfoBean.class,
					 "enterpriseId=="+orgId+" and no=="+DatabaseUtils.sqlEscapeString(String.valueOf(staff.getGroupNo())));
			
			// The department line reads group - job, using 未知部门 for a blank group name and 员工 for
			// a blank job; without a matching group the line is cleared.
			if(grouoList.size()>0)
			{
				GroupInfoBean ginfo = grouoList.get(0);
				
				String groupName = ginfo.getName();
				if(StringUtils.isEmpty(groupName)) groupName = "未知部门";
				
				String job = staff.getJob();
				if(StringUtils.isEmpty(job)) job = "员工";
				
				holder.numberText.setText(groupName+" - "+job);
			}
			else
				holder.numberText.setText("");
		}
		else
		{
			String phone = String.valueOf(currentStatus.getToPhone());
			holder.nameText.setText(phone);
			holder.avatar.setName(phone);
			holder.avatar.iconView.setOnClickListener(null);
			holder.numberText.setText("");
		}

		// Codes 0, 1 and 11 show a sent label with a resend option, 2 means signed and 12 means
		// SMS sent with no resend, 10 is sending, and 13 is a failure shown in colorFail with
		// resend. Any other code leaves the recycled view's texts, colours and visibility as they
		// were.
		switch (currentStatus.getStatus())
		{
		
		case 0:
			holder.statusText.setText("已发送离线消息");
			holder.resendText.setText("发送短信");
			holder.statusText.setTextColor(NoticeViewHolder2.colorOk);
			holder.resendText.setTextColor(NoticeViewHolder2.colorOk);
			holder.resendText.setVisibility(View.VISIBLE);
			break;
			
		case 1:
			holder.statusText.setText("已发送消息");
			holder.resendText.setText("发送短信");
			holder.statusText.setTextColor(NoticeViewHolder2.colorOk);
			holder.resendText.setTextColor(NoticeViewHolder2.colorOk);
			holder.resendText.setVisibility(View.VISIBLE);
			break;
			
		case 2:
			holder.statusText.setText("已签阅");
			holder.resendText.setText("");
			holder.statusText.setTextColor(NoticeViewHolder2.colorOk);
			holder.resendText.setVisibility(View.GONE);
			break;
			
		case 12:
			holder.statusText.setText("已发送短信");
			holder.statusText.setTextColor(NoticeViewHolder2.colorOk);
			holder.resendText.setText("");
			holder.resendText.setVisibility(View.GONE);
			break;
		case 13:
			// Only the status colour is set for a failure, so the resend text keeps whatever
			// colour the recycled view last had.
			holder.statusText.setText("发送失败");
			holder.statusText.setTextColor(NoticeViewHolder2.colorFail);
			holder.resendText.setText("发送短信");
			holder.resendText.setVisibility(View.VISIBLE);
			break;
		case 10:
			holder.statusText.setText("发送中");
			holder.statusText.setTextColor(NoticeViewHolder2.colorOk);
			holder.resendText.setText("");
			holder.resendText.setVisibility(View.GONE);
			break;
		case 11:
			holder.statusText.setText("已发送消息");
			holder.resendText.setText("发送短信");
			holder.statusText.setTextColor(NoticeViewHolder2.colorOk);
			holder.resendText.setTextColor(NoticeViewHolder2.colorOk);
			holder.resendText.setVisibility(View.VISIBLE);
			break;
		}

		return item;
	}

}
