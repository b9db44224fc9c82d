package cn.beldano.um3.ui.view;

import android.view.View;

/**
 * Base of the list-row holders: looks the row's views up in the row's root view, with the finders
 * and show/hide helpers of ViewHelper. Subclasses may bind in field initializers, since the root is
 * set before they run.
 */
public class BaseViewHolder extends ViewHelper {

	public BaseViewHolder(View view) {
		super(view);
	}
}
