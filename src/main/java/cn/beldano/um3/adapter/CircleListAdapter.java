/*
 * Backs a list of circles. Each row is inflated or recycled, then filled through a
 * CircleViewHolder with a category label, owner marker, icon background, name, time and unread
 * count. The row's icon gets a CircleItemClickListener that opens the circle board. Items are
 * stored as Object and cast to CircleBean per row, so the list must hold only CircleBean values.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.toolKits.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CircleListAdapter extends BaseAdapter {
	Context context;
	public List<Object> items = new ArrayList<Object>();
	private java.text.SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Category labels indexed by the bean's category number, so that number must lie in 0..5.
	 * Index 5 is also used for every temporary chat, whatever its category.
	 */
	String[] categorys = new String[] { "团体", "家人", "同学", "朋友", "同事", "组织" };
	
	public CircleListAdapter(Context context) {
		this.context = context;
	}

	public CircleListAdapter(Context context, List<Object> boardItems) {
		// The caller's list reference is kept, so later changes to it appear after
		// notifyDataSetChanged.
		this.items = boardItems;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.message_circle_request_item, null);
		}
		CircleBean item = (CircleBean) items.get(position);
		Logger.verbose(">>>" + item.toString());
		boolean isTempChat = item.getTempFlag()==1 ? true : false;
		// A new holder is built on every call, even for recycled views, and its constructor hides
		// the unread badge first.
		CircleViewHolder holder = new CircleViewHolder(this, convertView);
		holder.setCategory(categorys[isTempChat?5:item.getCategory()]);
		//自己创建的组
		if (item.getOwnFlag() > 0) {
			holder.setOwnVisible(true);
		} else {
			holder.setOwnVisible(false);
		}
		if(isTempChat){
			holder.iconView.setBackgroundResource(R.drawable.bg_temp_chat);
		}else{
			holder.iconView.setBackgroundColor(Color.parseColor("#88cc00"));
		}
		holder.iconView.setOnClickListener(new CircleItemClickListener(this,item,isTempChat));
		holder.setName(item.getName());

		// getTime is read as epoch milliseconds and shown as 24-hour hours:minutes only, e.g.
		// "14:05".
		holder.setTime(timeFormat.format(new Date(item.getTime())));
		// Only a positive count shows the badge. With zero, the badge stays hidden by the holder's
		// constructor, which matters when a recycled row previously showed a count.
		if (item.getUnreadCount() > 0) {
			holder.setUnreadCount(item.getUnreadCount());
		}
		return convertView;
	}
}
