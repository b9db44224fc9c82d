/*
 * Groups one personal-card row's views; PersonalCardAdapter fills a new holder on every getView
 * call and does not keep it on the view.
 */
package cn.beldano.um3.adapter;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.beldano.um3.ui.view.AvatarView;

//personal card adapter
class PersonalCardViewHolder {
	TextView nameView;
	TextView numberView;
	CheckBox checkBox;
	ImageButton statusButton;
	AvatarView itemHelper;
}
