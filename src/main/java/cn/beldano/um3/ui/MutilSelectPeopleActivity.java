package cn.beldano.um3.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ContactSelectAdapter;
import cn.beldano.um3.data.User;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.ArrayList;

/**
 * 选择联系人 (several): the phone contacts with a check box each. The confirm button returns the
 * checked users as the Serializable ArrayList extra "data" with RESULT_CODE. Callers start it with
 * REQUEST_CODE and accept a result whose code equals REQUEST_CODE, so the two codes are one value.
 * Extras: "title" for the title bar, "type" true to start with every contact checked.
 */
public class MutilSelectPeopleActivity extends BaseActivity {
	public static final int REQUEST_CODE = 0x66;
	public static final int RESULT_CODE = REQUEST_CODE;
	/** How long the hint above the list stays, in milliseconds. */
	static final int TIP_TIME = 3000;

	TitleBar titleBar;
	TextView tipView;
	ListView listView;
	ContactSelectAdapter adapter;
	ArrayList<User> selectedList = new ArrayList<User>();
	Handler handler = new MultiSelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mutilselectpeople);
		titleBar = new TitleBar(this);
		String title = getIntent().getStringExtra("title");
		titleBar.setTitle(title != null ? title : "选择联系人");
		titleBar.setRightText("确定");
		titleBar.leftButton.setOnClickListener(new MultiSelectBackClickListener(this));
		titleBar.rightButton.setOnClickListener(new MultiSelectConfirmClickListener(this));

		tipView = (TextView) findViewById(R.id.tips);
		listView = (ListView) findViewById(R.id.listview);
		// mode 0: every contact but the secretary and role-4 entries, all checked
		adapter = new ContactSelectAdapter(this, 0);
		if (!getIntent().getBooleanExtra("type", false)) {
			for (User user : adapter.users) {
				adapter.checkedMap.put(user.getLevel(), false);
			}
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MultiSelectItemClickListener(this));

		tipView.setVisibility(View.VISIBLE);
		handler.postDelayed(new MultiSelectHideRunnable(this), TIP_TIME);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
