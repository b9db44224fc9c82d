package cn.beldano.um3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.PersonalCardAdapter;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.TitleBar;

/**
 * 选择名片: one card out of the contacts (PersonalCardAdapter, mode from the "tag" extra; in mode 1
 * the own entry, status 800, stands for the own card). The chosen row is kept in the static
 * selectedIndex by PersonalCardCheckedListener. Confirm answers with result code 2 and the extras
 * "peronalInfor" (contact id, 0 for the own card), "umid" and "number"; an own number that is not
 * verified yet carries "待验证".
 */
public class PersonalCardSelectActivity extends BaseActivity {
	public static final int RESULT_CODE = 2;
	public static int selectedIndex = -1;

	TitleBar titleBar;
	ListView listView;
	PersonalCardAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcardselect);
		selectedIndex = -1;
		titleBar = new TitleBar(this);
		titleBar.setTitle("选择名片");
		titleBar.setRightText("发送");
		titleBar.rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnSelection();
			}
		});
		listView = (ListView) findViewById(R.id.listview);
		adapter = new PersonalCardAdapter(this, getIntent().getIntExtra("tag", 0));
		listView.setAdapter(adapter);
	}

	final void returnSelection() {
		if (selectedIndex < 0 || selectedIndex >= adapter.users.size()) {
			UiUtils.showShortToast(context, "请选择一张名片");
			return;
		}
		User user = adapter.users.get(selectedIndex);
		UMer umer = user.getFourth();
		Intent data = new Intent();
		if (umer.getStatus() == 800) {
			UMer self = UMerCache.getInstance().getSelf();
			String number = self.getAccount();
			if (!app.isActivated) {
				number = number + "(待验证)";
			}
			data.putExtra("peronalInfor", 0);
			data.putExtra("umid", self.getUmid());
			data.putExtra("number", number);
		} else {
			data.putExtra("peronalInfor", user.getContactId());
			data.putExtra("umid", umer.getUmid());
			data.putExtra("number", umer.getAccount());
		}
		setResult(RESULT_CODE, data);
		finish();
	}
}
