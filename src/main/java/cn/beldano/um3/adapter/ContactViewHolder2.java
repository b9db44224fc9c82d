/*
 * Holds the views of one ContactSelectAdapter row, so getView looks them up once and reuses them
 * through the view's tag.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.beldano.um3.ui.view.AvatarView;

//ContactSelectAdapter
class ContactViewHolder2 {
	TextView nameView;
	TextView numberView;
	View checkBoxView;
	View freeView;
	ImageButton statusButton;
	AvatarView itemHelper;
}
