/*
 * Fills each grid cell from its Recommend and makes the adapter itself the click listener; the
 * item rides on the cell's tag, so one listener serves every cell.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.Recommend;
import cn.beldano.um3.ui.UMWebBowser;

import java.util.List;

/**
 * 精品推荐 grid: one cell (icon and name) per Recommend. A tap reports the app by name
 * (packet 51) and opens its page in UMWebBowser.
 */
public class RecommendAdapter2 extends BaseAdapter implements View.OnClickListener {
	Context context;
	private List<Recommend> items;

	public RecommendAdapter2(Context context, List<Recommend> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Takes the list by reference without copying, then refreshes.
	 */
	public void setData(List<Recommend> items) {
		this.items = items;
		notifyDataSetChanged();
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
		Recommend recommend = items.get(position);
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_grid_enterprise_or_personal_app, null);
		}
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(recommend.getName());
		byte[] iconBytes = recommend.getIcon();
		// Null or empty icon data falls back to the bundled drawable, which also replaces a bitmap
		// left on a recycled cell.
		if (iconBytes != null && iconBytes.length > 0) {
			// decodeByteArray returns null for bytes it cannot decode, which leaves the icon blank
			// rather than showing the fallback.
			Bitmap bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
			icon.setImageBitmap(bitmap);
		} else {
			icon.setImageResource(R.drawable.item_grid_appmore_recommend);
		}
		// Tag and listener are reset on every bind, so a reused cell reports the item now at its
		// position, not the one it first showed.
		view.setTag(recommend);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		Recommend recommend = (Recommend) v.getTag();
		// The statistic is sent before the page opens and is keyed only by the app's name.
		MyApp.instance.recommendStatProtocol.sendRecommendAppStatistics(recommend.getName());
		Intent intent = new Intent(context, UMWebBowser.class);
		intent.putExtra("Recommend", recommend);
		context.startActivity(intent);
	}
}
