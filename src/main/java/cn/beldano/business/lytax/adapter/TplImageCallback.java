/*
 * Reacts to a finished image load by logging the image URL and asking the TplImageAdapter to
 * redraw its rows. The drawable argument is not used, so only the redraw request reaches the
 * adapter.
 */
package cn.beldano.business.lytax.adapter;

import android.graphics.drawable.Drawable;

import cn.beldano.um3.toolKits.ImageCallback;
import cn.beldano.um3.toolKits.Logger;

class TplImageCallback implements ImageCallback{
	final TplImageAdapter adapter;
	
	TplImageCallback(TplImageAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		Logger.info("adapter get "+imageUrl+" call back.");
		adapter.notifyDataSetChanged();
	}

}
