/*
 * List adapter for recommended apps, holding a list of objects that getView casts to Recommend, so
 * every item must be a Recommend. Each row shows the item's name and description. It decodes the
 * icon bytes into a bitmap when present and attaches a RecommendClickListener to the description.
 * setList swaps in a new list and redraws.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.Recommend;

import java.util.ArrayList;

public class RecommendAdapter  extends BaseAdapter{
	Context context;
	/**
	 * Held by reference, not copied; it must be non-null before getCount or getView is called.
	 */
	private ArrayList<Object> items = null;
	public RecommendAdapter(Context context,ArrayList<Object> items) {
		this.context = context;
		this.items=items;
	}

	public void setList(ArrayList<Object> items) {
		this.items=items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup topview) {

		Recommend rc=(Recommend) items.get(index);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = convertView;

		// The views are found once per new row; a recycled convertView already carries its holder
		// as the tag.
		if(view == null) {
			view = inflater.inflate(R.layout.recommenditem, null);
			RecommendViewHolder holder = new RecommendViewHolder();
			holder.imageView=(ImageView) view.findViewById(R.id.recommend_item_imageview);
			holder.titleView=(TextView) view.findViewById(R.id.recommend_item_textview_title);
			holder.detailView=(TextView) view.findViewById(R.id.recommend_item_textview_detail);
			view.setTag(holder);
		}

		RecommendViewHolder holder = (RecommendViewHolder)view.getTag();
		holder.titleView.setText(rc.getName());
		holder.detailView.setText(rc.getDesc());
		// Only the description text opens the link; the rest of the row gets no click handler
		// here.
		holder.detailView.setOnClickListener(new RecommendClickListener(this, rc));
		byte[] icon = rc.getIcon();
		// With no icon bytes the row shows the layout's default picture, so a recycled row does not
		// keep the previous item's picture.
		if(icon!=null&&icon.length>0){
			// decodeByteArray returns null for bytes it cannot decode, which leaves the image view
			// empty.
			Bitmap bitmap=BitmapFactory.decodeByteArray(rc.getIcon(), 0, rc.getIcon().length);
			holder.imageView.setImageBitmap(bitmap);
		} else {
			holder.imageView.setImageResource(R.drawable.item_grid_appmore_recommend);
		}

		return view;
	}

}
