/*
 * Lists circle chat messages in a ListView. The constructor marks old unread messages and swaps
 * each message's content for a member name looked up through CircleMemberDao. It then appends each
 * message with addMessage, which keeps messages and showTime as parallel lists. getView builds a
 * fresh row from the message's priority and shows the time header where showTime is true. The
 * click listeners it attaches read c from this adapter to open a card screen.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleMemberDao;
import cn.beldano.um3.data.circle.CircleMessage;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.ChatItemHolder2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CircleMessageAdapter extends BaseAdapter {
	Context c;
	/**
	 * Index i here pairs with index i in showTime, and getView reads both by position, so entries
	 * must go through addMessage to keep the two lengths equal.
	 */
	public List<Object> messages = new ArrayList<Object>();
	public List<Boolean> showTime = new ArrayList<Boolean>();
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private long lastSendTime;
	CircleMemberDao dao;

	/**
	 * The first message always shows a time; each later one shows it only when it lies more than
	 * 60000 ms from the previous message, in either direction. For example, 45000 ms after the
	 * last message gives false and 90000 ms gives true; exactly 60000 ms gives false.
	 */
	private void addMessage(CircleMessage message) {
		int current = messages.size();

		if (current == 0) { // 第一条消息
			messages.add(message);
			showTime.add(true); // 必须显示时间

		} else if (current > 0) {
			long nowTime = message.getSendTime();
			long lastTime = ((CircleMessage) messages.get(current - 1))
					.getSendTime();
			Logger.debug("nowTime:" + nowTime + "-lastTime:" + lastTime + "="
					+ (nowTime - lastTime));
			
			if (Math.abs(nowTime - lastTime) > 60 * 1000) {
				showTime.add(true);
			} else {
				showTime.add(false);
			}

			messages.add(message);
		}
	}

	public View inflate(Context c, int layout) {
		LayoutInflater inflater = LayoutInflater.from(c);
		return inflater.inflate(layout, null);
	}

	/**
	 * The messages parameter hides the field, and each entry must be a CircleMessage. Any
	 * exception ends the loop silently, leaving only the messages added before it.
	 */
	public CircleMessageAdapter(Context c, List<Object> messages) {
		this.c = c;

		dao = new CircleMemberDao(c);

		try {
			dao.open();
			
			
			int len = messages.size();
			
			
			long now = System.currentTimeMillis();
			
			for (int i = 0; i < len; i++) {
				CircleMessage message = (CircleMessage) messages.get(i);
				
				// A message sent more than one minute before construction whose read status is 0
				// is set to 2.
				if (now - message.getSendTime() > 1*60*1000) {
					if(message.getReadStatus()==0)message.setReadStatus(2);
				}
				
				
				// 查询 群昵称
				String alise= dao.queryMemberName(message.getCount(), message.getMessageType());
				// content now holds the looked-up name, which the other-member row later uses as
				// the display name.
				message.setContent(alise);
				
				
				addMessage(message);
			}
			
			dao.release();
		} catch (Exception err) {

		}

	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CircleMessage message = (CircleMessage) messages.get(position);

		FrameLayout line = null;
		TextView time = null;
		String shorttime = timeFormat.format(new Date(message.getSendTime()));
		String date = StringUtils.formatDay(message.getSendTime());

		switch (message.getPriority()) {
		case 0: {
			// convertView is always replaced by a new inflation, so rows are never recycled.
			convertView = inflate(c, R.layout.circle_chat_self);
			line = (FrameLayout) convertView.findViewById(R.id.line);
			time = (TextView) convertView.findViewById(R.id.chat_time);

			ChatItemHolder2 holder = new ChatItemHolder2(convertView, 1);
			String selfName = MyApp.instance.userName;
			holder.messageHolder.setIconText(selfName);

			int umid = UMerCache.getInstance().getSelf().getUmid();
			// 查找缓存
			Bitmap bmp = MyApp.instance.iconLoader.getIcon(umid);
			if (bmp != null) {
				// Clears the name text so a cached bitmap shows alone.
				holder.messageHolder.setIconText("");
				// 头像
				BitmapDrawable drawable=new BitmapDrawable(bmp);
				holder.messageHolder.iconView.setBackgroundDrawable(drawable);
			}
			
			holder.messageHolder.iconView.setOnClickListener(new CircleSelfClickListener(this, position));

			// 内容
			holder.messageHolder.messageText.append(MyApp.instance
					.formatExpressionText(message.getSender()));
			
			UiUtils.linkifyWebUrls(holder.messageHolder.messageText);
			// 已读状态
			holder.setStatus(message.getReadStatus());
			break;
		}
		case 1: {
			convertView = inflate(c, R.layout.circle_chat_other);
			line = (FrameLayout) convertView.findViewById(R.id.line);
			time = (TextView) convertView.findViewById(R.id.chat_time);

			ChatItemHolder2 holder = new ChatItemHolder2(convertView, 2);
			
			String othername = message.getContent();
			// With no name found, the default photo is shown and the number from getCount is used
			// as the name.
			if (StringUtils.isEmpty(othername)) {
				holder.setIconResource(R.drawable.contact_photo);
				holder.setName(""+message.getCount());
			} else {
				holder.setIconText(othername);

				Bitmap d = MyApp.instance.iconLoader.getIcon(message
						.getCount());
				if (d != null) {
					holder.setIconBitmap(d);
				}

				holder.setName(othername);
			}
			// 内容
			holder.textHolder.contentText.append(MyApp.instance.formatExpressionText(message
					.getSender()));
			
			UiUtils.linkifyWebUrls(holder.textHolder.contentText);
			
			holder.textHolder.icon.setOnClickListener(new CircleOtherClickListener(this, message, position));
			break;
		}
		case 2:
		// Priority 2 and any unknown value return a bare View before the time header code, which
		// needs time and line from the branches above.
		default: {
			return new View(c);
		}
		}

		// 第1条显示时间
		if (position == 0) {
			// showTime is always true at index 0, so the first row also shows its header through
			// the next block.
			lastSendTime = message.getSendTime();
			time.setText(date + " " + shorttime);
			line.setVisibility(View.VISIBLE);
		}

		// 是否显示时间?
		if (showTime.get(position)) {
			time.setText(date + " " + shorttime);

			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}
		if (date.equals("今天")) {
		}

		return convertView;
	}
}
