/*
 * Holds one popup row's key text, value text and delete image, found by id in the row view.
 * HistoryAdapter creates one per inflated row and stores it as that row's tag.
 */
package cn.beldano.umlx.ui.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class HistoryViewHolder extends ViewHelper{
	
	final HistoryAdapter adapter;
	
	TextView keyText ;
	TextView valueText;
	ImageView deleteButton;
	
	/**
	 * view is the inflated row; the lookups search within it.
	 */
	public HistoryViewHolder(HistoryAdapter adapter,View view) {
		super(view);
		this.adapter = adapter;
		keyText = this.findTextView(R.id.key1);
		valueText = this.findTextView(R.id.key2);
		deleteButton = this.findImageView(R.id.btn_del);
	}

	
}
