package cn.beldano.um3.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.MessageActivity_Ver3;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads activity.visibleMessages directly with no copy, so changes to that list show only after
 * notifyDataSetChanged.
 */
public class MessageAdapter extends BaseAdapter {
	
	public MessageActivity_Ver3 activity;
	public MessageAdapter(MessageActivity_Ver3 activity)  {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.visibleMessages.size();
	}
	
	@Override
	public Object getItem(int index) {
		return activity.visibleMessages.get(index);
	}
	
	@Override
	public long getItemId(int id) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(int index, View convertView, ViewGroup topview) {
		
		Message msg = activity.visibleMessages.get(index);
		
		MessageViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.messageitem_ver3, null);
			holder = new MessageViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		
		// Reset on every bind because holders are recycled; only the circle branch turns it back
		// on.
		holder.itemHelper.setOwnVisible(false);
		// Level picks the row kind: -1, and flag 800 on level 0, show the fixed assistant name; 1
		// and 2 fixed request labels; 3 and 4 a circle looked up by flags; 5 the notice name.
		switch (msg.getLevel()) {
		case -1:
			holder.itemHelper.setPlaceholder(R.drawable.umservice_photo);
			holder.setName("UM小秘书");
			break;
		case 0:
			// id 800 is shown as the UM assistant
			if (msg.getFlags() == 800) {
				holder.itemHelper.setPlaceholder(R.drawable.umservice_photo);
				holder.setName("UM小秘书");
			} else {
				holder.itemHelper.setName(msg.getContent());
				Bitmap bitmap = MyApp.instance.iconLoader.getIcon(msg.getFlags());
		        if(bitmap != null) {
		            holder.itemHelper.setText("", 16.0f);
		        	holder.itemHelper.setBitmap(bitmap);
		        } 
		        holder.setName(msg.getContent());
			}
			break;
		case 1:
			holder.itemHelper.setPlaceholder(R.drawable.photo_circle);
			holder.setName("圈子请求消息");
			break;
		case 2:
			holder.itemHelper.setPlaceholder(R.drawable.photot_personalcard);
			holder.setName("名片请求消息");
			break;
		case 3:
		case 4:
			holder.setName(msg.getContent());
			int circleId = msg.getFlags();
			Logger.verbose("circleId:" + circleId);
			CircleDao dao = new CircleDao(activity);
			dao.open();
			CircleBean circle = dao.getCircleById(circleId);
			dao.release();
	        if(circle != null){
	            holder.itemHelper.setName(circle.getCircleName());
	            holder.itemHelper.setOwnVisible(circle.getUserType() == 1);
	        } else {
	            holder.itemHelper.setCategory(0);
	            holder.itemHelper.setOwnVisible(false);
	        }
	        // Set after the lookup, so level 4 ends with category 5 even when the circle is
	        // missing.
	        if(msg.getLevel() == 4) {
	        	holder.itemHelper.setCategory(5);
	        }
			break;
		case 5:
			holder.itemHelper.setPlaceholder(R.drawable.msglst_icon_notice);
			if (MyApp.instance.enterpriseInfo != null) {
				holder.setName(MyApp.instance.enterpriseInfo.getNoticeName());
			}
			break;
		default:
			break;
		}
		
		// The size field is read as epoch milliseconds; 0 or less shows no date. Same day shows
		// "HH:mm", same year "MM-dd", otherwise "yy-MM-dd"; a message from 9:05 today shows
		// "09:05".
		if (msg.getSize()>0) {
			Date date = new Date(msg.getSize());
			SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
			SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");
			SimpleDateFormat yearFormat = new SimpleDateFormat("yy-MM-dd");
			Date currDate = new Date();
			if (date.getYear() == currDate.getYear() && date.getMonth() == currDate.getMonth()
					&& date.getDate() == currDate.getDate()) {
				holder.setDate(hourFormat.format(date));
			} else if (date.getYear() == currDate.getYear()) {
				holder.setDate(dayFormat.format(date));
			} else {
				holder.setDate(yearFormat.format(date));
			}
		} else {
			holder.setDate("");
		}
		
		// State is the unread count; the badge is hidden again at 0 because a reused row may still
		// show an earlier count.
		if (msg.getState()>0) {
			holder.setUnreadNum(msg.getState()+"");
		} else {
			holder.unreadView.setVisibility(View.GONE);
		}
		
		// Extra is the preview text, rendered with expression images at size 18.
		if (StringUtils.isNotEmpty(msg.getExtra())) {
			holder.setContentSpan(MyApp.instance.formatExpressionText(msg.getExtra(), 18));
		} else {
			holder.setContent("");
		}
		
		
		
		return convertView;
	}

	
}
