/*
 * A screen that lists recommended apps fetched through recommendProtocol. startLoading checks the
 * network, sends the request, shows a full-screen progress dialog and schedules an 8-second
 * message with what 1. When onRecommendApp reports success, it cancels that message and hands the
 * app to RecommendHandler. The activity is registered as a listener under "UmRecommend" from
 * onCreate or onResume until onPause or onDestroy, and activeInstance records whether it is
 * currently registered.
 */
package cn.beldano.um3.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.RecommendAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.Recommend;
import cn.beldano.um3.protocol.RecommendAppListener;
import cn.beldano.um3.toolKits.LogUtil;
import cn.beldano.um3.toolKits.NetUtil;
import cn.beldano.um3.toolKits.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class UmRecommend extends BaseActivity implements RecommendAppListener {

	/**
	 * When true, a successful result still cancels the pending timeout but posts nothing.
	 */
	boolean ignoreResults = false;

	/**
	 * Holds this while registered and null after onPause. Because onCreate sets it, the first
	 * onResume does not register a second time.
	 */
	private UmRecommend activeInstance;

	private MyApp app5;
	private ListView listView;
	RecommendAdapter adapter;

	Dialog progressDialog;

	ArrayList<Object> recommendList = new ArrayList<Object>();

	/**
	 * Empty; onResume calls it after registering again.
	 */
	public void refresh() {
	}

	/**
	 * Records every result code, successful or not.
	 */
	private int lastResultCode = -1;

	@Override
	public void onRecommendApp(int result, List<Object> recommends, Recommend obj) {
		lastResultCode = result;
		// Only result 0 is acted on. For any other code the 8-second message stays queued and
		// still fires.
		if (result == 0) {
			handler.removeMessages(1);
			if (ignoreResults)
				return;
			// An empty catalogue answers with no app (obj null), which the list cannot show. The
			// list takes the app on the UI thread (arg1 3), where the adapter reads it.
			if (obj != null)
				handler.obtainMessage(0, 3, 0, obj).sendToTarget();
			// This arg1 2 message carries the same app and is delivered 5000 ms later, and it is
			// sent even when obj is null.
			Message msg = handler.obtainMessage();
			msg.arg1 = 2;
			msg.obj = obj;
			handler.sendMessageDelayed(msg, 5000);
		}
	}

	private int requestState = 0;

	public void startLoading() {
		String name = NetUtil.getNetworkName(this);

		// An empty name means no connection: a toast is shown, and no request, progress dialog or
		// timeout is started.
		if (name.equals("")) {

			UiUtil.showToast(this, this.getString(R.string.no_network_prompt));

			return;
		}

		app5.recommendProtocol.sendRecommendAppRequest(1);
		progressDialog = new Dialog(this, R.style.Dialog_Fullscreen);
		progressDialog.setContentView(R.layout.fullscreenprogressbar);
		progressDialog.show();

		Message msg = handler.obtainMessage();
		msg.arg1 = 1;
		// what 1 is what removeMessages(1) in onRecommendApp matches, so only this delayed message
		// is cancelled on success.
		msg.what = 1;
		handler.sendMessageDelayed(msg, 8000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.log("onCreate=============");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activeInstance = this;
		app5 = (MyApp) getApplication();
		app5.recommendProtocol.listeners.put("UmRecommend", this);
		setContentView(R.layout.recommend);

		TextView back = (TextView) findViewById(R.id.recommend_imgbtn_back);
		listView = (ListView) findViewById(R.id.recommend_listview);

		back.setOnClickListener(new RecommendBackListener(UmRecommend.this));
		adapter = new RecommendAdapter(this, recommendList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecommendItemClickListener(UmRecommend.this));

		startLoading();
	}

	@Override
	protected void onDestroy() {
		LogUtil.log("onDestroy=============");
		activeInstance = null;
		// Pending timeout and delayed messages are dropped so none reaches the destroyed screen,
		// and a dialog still showing is dismissed.
		handler.removeCallbacksAndMessages(null);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		app5.recommendProtocol.listeners.remove("UmRecommend");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		LogUtil.log("onPause=============");
		activeInstance = null;

		app5.recommendProtocol.listeners.remove("UmRecommend");
		super.onPause();
	}

	@Override
	protected void onResume() {
		LogUtil.log("onResume=============");
		super.onResume();
		if (activeInstance == null) {
			activeInstance = this;
			app5.recommendProtocol.listeners.put("UmRecommend", this);
			refresh();
		}

	}

	/**
	 * Initialized when the object is constructed, so it already exists when onCreate calls
	 * startLoading.
	 */
	private Handler handler = new RecommendHandler(UmRecommend.this);

}
