package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.ShakeBean;
import cn.beldano.um3.data.circle.ShakeInfo;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.ContactInfoHolder;

import java.util.List;

/**
 * The people found by one shake, in the shake screen's sliding drawer: avatar, name, sex and
 * distance of each ShakeBean. Rows are laid out as in the nearby list (circle_lbs_list_item).
 */
public class ShakeListAdapter extends BaseAdapter {
	Context context;
	public List<ShakeBean> items;

	public ShakeListAdapter(Context context, List<ShakeBean> items) {
		this.context = context;
		this.items = items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.circle_lbs_list_item, null);
		}
		ContactInfoHolder holder = new ContactInfoHolder(convertView);
		ShakeBean bean = items.get(position);
		ShakeInfo info = bean.toShakeEntry();
		// sex code "1" is a woman, as in the nearby list
		holder.setSex(!"1".equals(info.getPart2()));
		holder.setAvatarName(info.getPart0());
		Bitmap icon = MyApp.instance.iconLoader.getIcon(bean.getUmid());
		if (icon != null) {
			holder.setAvatar(icon);
		}
		holder.setName(info.getPart0());
		holder.setData(StringUtils.formatDistance(bean.getDistance()));
		return convertView;
	}
}
