/*
 * Wraps one inflated circle-select row: its icon, name, checkbox, cell and free-marker views are
 * looked up once in the constructor, and the setters then fill them. The icon TextView shows
 * either a bitmap background or short text over a drawable, so each icon setter resets the part
 * the other one set.
 */
package cn.beldano.um3.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;

public class CircleItemHolder {
	public TextView name;
	public TextView icon;
	View freeView;
	View itemView;
	public CheckBox check;
	public TextView cell;
	
	public CircleItemHolder(View view) {
		this.itemView = view;
		bindViews();
	}

	private void bindViews() {
		icon = (TextView) itemView.findViewById(R.id.icon);
		name = (TextView) itemView.findViewById(R.id.name);
		check = (CheckBox) itemView.findViewById(R.id.data);
		cell = (TextView) itemView.findViewById(R.id.cell);
		freeView = itemView.findViewById(R.id.isFree);
	}

	public void setIcon(Bitmap iconBitmap) {
		// Clears any text left by setIconText so only the bitmap shows.
		icon.setText("");
		BitmapDrawable bd = new BitmapDrawable(iconBitmap);
		icon.setBackgroundDrawable(bd);
	}
	public void setCell(String str) {
		cell.setText(str);
	}
	
	public void setFreeVisible (boolean isFree) {
		// GONE rather than INVISIBLE, so a hidden marker takes no space in the row.
		freeView.setVisibility(isFree ? View.VISIBLE : View.GONE);
	}
	
	public void setName(String nameStr) {
		name.setText(nameStr);
	}
	
	public void setIconText(String name) {
		String ico = StringUtils.getIconText(name);
		// With no icon text, the view falls back to the contact_photo background and clears its
		// text.
		if (StringUtils.isNotEmpty(ico)) {
			icon.setText(ico);
			icon.setTextSize(22);
			icon.setBackgroundResource(R.drawable.corners_bg_icon);
		} else {
			icon.setText("");
			icon.setBackgroundResource(R.drawable.contact_photo);
		}
	}
}
