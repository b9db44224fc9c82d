package cn.beldano.um3.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.beldano.um3.R;

/**
 * 帮助: a page of usage notes with a back button (HelpBackClickListener).
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		TextView backButton = (TextView) findViewById(R.id.help_back);
		backButton.setOnClickListener(new HelpBackClickListener(this));
	}
}
