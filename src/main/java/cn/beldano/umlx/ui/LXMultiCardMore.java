/*
 * Shows a placeholder screen whose whole content is one view filled with blue.
 */
package cn.beldano.umlx.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.beldano.um3.ui.BaseActivity;

public class LXMultiCardMore extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = new View(context);
		v.setBackgroundColor(Color.BLUE);
		this.setContentView(v);
	}

}
