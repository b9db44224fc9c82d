/*
 * Shows enterprise notices as chat-like rows with a time divider. reload posts message 0 to a
 * NoticeHandler, which refills notices from the database and rebuilds timeVisible through
 * addTimeFlag. getView picks a layout by the notice's tips flag and shows the divider on row 0 or
 * wherever the flag is set. Tips rows get a sign button that sends a mark, or a plain label once
 * the notice is marked.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.toolKits.StringUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class NoticeListAdapter extends BaseAdapter {

	Context context;
	List<ENoticeMsgBean> notices;
	/**
	 * Parallel to notices: entry i says whether row i shows its time divider.
	 */
	List<Boolean> timeVisible = new ArrayList<Boolean>();
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
	"yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	FinalDb db;
	
	public NoticeListAdapter(Context context){
		this.context = context;
		db = EnterpriseDB.getDB(context);
		notices = new ArrayList<ENoticeMsgBean>();
		reload();
	}
	
	/**
	 * 格式化时间
	 */
	public String formatTime(long t){
		// Returns an empty string when t is zero or less. Otherwise it returns the
		// StringUtils.formatDay label, a space and HH:mm. The label is dropped when it is "今天", so
		// a notice from today at 14:05 shows as " 14:05" with a leading space.
		String s = "";
		if(t>0){
			String time = "";
			String date = "";
			time = timeFormat.format(new Date(t));
			date = StringUtils.formatDay(t);
			if(date.equals("今天"))
				date = "";
			s = date+" "+time;
		}
		return s;
	}
	

	/**
	 * Field initializers run before the constructor body, so reload in the constructor already has
	 * a handler, bound to the looper of the thread that builds the adapter.
	 */
	Handler handler = new NoticeHandler(this);
	
	public void reload()
	{
		// Loading is deferred to the handler, so notices stays empty until the message is handled.
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Adds nothing while notices is empty. Otherwise the notice is compared with the one before
	 * it in the list, or with the last notice when it has no predecessor there.
	 */
	public void addTimeFlag(ENoticeMsgBean notice){
		// Example: a notice at 10:00:30 after one at 10:00:00 is within 60000 ms and gets false,
		// while a 90-second gap gets true.
		int sum  = notices.size();
		if(sum>0){
			int index = notices.indexOf(notice);
			ENoticeMsgBean lastNotice= notices.get(index>0 ? index-1 : sum-1);
			if(Math.abs(notice.getTime() - lastNotice.getTime())>1000 * 60){
				timeVisible.add(true);
			}
			else{
				timeVisible.add(false);
			}
		}
	}
	
	
	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int arg0) {
		return notices.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	} 
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)  
	{				
		ENoticeMsgBean notice = (ENoticeMsgBean) getItem(position);
		View view = null;
		boolean tipsMsg;
		
		// Inflates a fresh row on every call instead of reusing convertView; if the tips flag or
		// the inflation throws, the recycled view is returned instead.
		try {
			tipsMsg = notice.getTipsMsg();
			if (!tipsMsg)
			{
				view = LayoutInflater.from(context).inflate(R.layout.item_enterprise_notice_send, null);
			}
			else
			{
				view = LayoutInflater.from(context).inflate(R.layout.item_enterprise_notice_receive, null);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return convertView;
		}
		
		// Send-style rows show the expression-formatted content, a button that opens the detail
		// screen, and the formatted time.
		if (!tipsMsg)
		{
				try {	
					NoticeViewHolder holder = new NoticeViewHolder(this, view);				
					holder.content.setText(MyApp.instance.formatExpressionText(notice.getContent()));					
					holder.button.setOnClickListener(new NoticeDetailListener(this,notice));
					
					String time = formatTime(notice.getTime());
					holder.time.setText(""+time);
				// The first row always shows its divider; later rows follow the flag computed by
				// addTimeFlag.
				if (position == 0) {
					holder.linePanel.setVisibility(View.VISIBLE);
				} else {

					boolean flag = timeVisible.get(position);
					holder.linePanel.setVisibility(flag ? View.VISIBLE : View.GONE);
				} 															 
				}
				catch (Exception e) {
					// Errors while filling the row are printed, and the partly filled view is
					// still returned.
					e.printStackTrace();
				}						
		}
		else
		{
				try {
					NoticeViewHolder holder = new NoticeViewHolder(this, view);				
					// Receive-style rows pass the time through StringUtils.convertTime before
					// formatting, unlike send-style rows.
					String time = formatTime(StringUtils.convertTime(notice.getTime()));
					holder.time.setText(""+time);
					// 消息的头部
					holder.linePanel.setVisibility(View.VISIBLE);

					// 内容
					holder.content.setText(MyApp.instance.formatExpressionText(notice.getContent()));
					// Unmarked notices get an active sign button; marked ones show a label with a
					// transparent background and no click handler.
					if (notice.getUnMark())
					{
						holder.button.setText("签阅");
						holder.button.setBackgroundResource(R.drawable.x_bg_dialog_button);
						holder.button.setOnClickListener(new NoticeSignListener(this,notice));
					}
					else
					{
						holder.button.setText("已签阅");
						holder.button.setBackgroundColor(0x0);
						holder.button.setOnClickListener(null);
				}
					
					if (position == 0) {

					holder.linePanel.setVisibility(View.VISIBLE);

					} else {

						boolean flag = timeVisible.get(position);

						holder.linePanel.setVisibility(flag ? View.VISIBLE : View.GONE);
					} 													 
				}
				catch (Exception e) {
					e.printStackTrace();
				}										
		}
		
		return view;
	}

}
