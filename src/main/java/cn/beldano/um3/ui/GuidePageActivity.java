package cn.beldano.um3.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import cn.beldano.um3.R;

/**
 * 引导页，opened from About and Others. The start button closes it.
 */
public class GuidePageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, as the framework requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidepage);
		findViewById(R.id.startBtn).setOnClickListener(new StartButtonClickListener(this));
	}
}
