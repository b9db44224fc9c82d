package cn.beldano.um3.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.beldano.um3.R;

/**
 * 建议反馈: the text is sent as a message to the feedback account (FeedBackSubmitClickListener);
 * an empty text only shows a prompt.
 */
public class FeedBackActivity extends BaseActivity {

	EditText feedbackInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		TextView backButton = (TextView) findViewById(R.id.feedback_back);
		backButton.setOnClickListener(new FeedBackBackClickListener(this));
		feedbackInput = (EditText) findViewById(R.id.feedback_input);
		Button submitButton = (Button) findViewById(R.id.feedback_submit);
		submitButton.setOnClickListener(new FeedBackSubmitClickListener(this));
	}
}
