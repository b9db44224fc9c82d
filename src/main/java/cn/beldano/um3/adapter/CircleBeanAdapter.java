/*
 * Binds a list of CircleBean objects to circle_main_list_item rows, showing each circle's type
 * icon, name, unread marker and admin badge. Each row gets two click targets: the icon opens the
 * circle board through BoardClickListener, and the "more" view opens the chat through
 * ChatClickListener. The beans list is public and getCount reads its size live, so changes to it
 * appear after notifyDataSetChanged.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.ListItemHolder;

import java.util.List;

public class CircleBeanAdapter extends BaseAdapter {
	public List<CircleBean> beans;
	Context context;

	public CircleBeanAdapter(Context context, List<CircleBean> beans) {
		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {

		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CircleBean bean;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.circle_main_list_item, null);
		}

		// A new holder wraps the view on every call, including recycled views, so no row state is
		// carried in the holder between binds.
		ListItemHolder holder = new ListItemHolder(convertView);

		bean = beans.get(position);
		holder.setIconAndTitle(StringUtils.circleTypeIcon(bean.getCircleType()), bean.getCircleName());
		if (bean.getUnreadMsgCount() > 0)// 有未读信息显示
		{
			holder.setCount("");
		}

		// 管理员图标显示
		if (bean.getUserType() == 1) {
			holder.setOwnVisible(true);
		} else
			holder.setOwnVisible(false);

		// Passes the last index so the holder can tell where this row sits, e.g. 5 beans give
		// setItemBackground(i, 4).
		holder.setItemBackground(position, beans.size() - 1);

		// Listeners are replaced on each bind, so a recycled row always acts on its current bean
		// and position.
		holder.iconView.setOnClickListener(new BoardClickListener(this, bean, position));

		holder.moreView.setOnClickListener(new ChatClickListener(this, bean, position));

		return convertView;
	}
}
