/*
 * Shows recommended apps in a four-column grid and requests them from the recommend protocol when
 * created. requestRecommends sends only when a network name is reported, shows a fullscreen
 * progress dialog and schedules a what-1 message eight seconds later. Each successful
 * onRecommendApp callback cancels that message, appends the item to the list the adapter reads and
 * posts a delayed message carrying it. Listener registration is added in onCreate and onResume and
 * removed in onPause.
 */
package cn.beldano.um3.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.RecommendAdapter2;
import cn.beldano.um3.data.Recommend;
import cn.beldano.um3.protocol.RecommendAppListener;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class UMRecommendGridView extends BaseActivity implements RecommendAppListener {
	private cn.beldano.um3.ui.view.TitleBar titleBar;

	GridView gridView;
	List<Recommend> recommends = new ArrayList<Recommend>();
	RecommendAdapter2 adapter;
	private Handler handler = new RecommendGridHandler(this);
	Dialog progressDialog;
	boolean finished;

	public void requestRecommends() {
		// An empty network name is read as no connection and gives a toast instead of a request.
		if (!NetworkUtil.getCurrentNetworkName(context).equals("")) {
			app.recommendProtocol.sendRecommendAppRequest(1);

			progressDialog = new Dialog(context,
					R.style.Dialog_Fullscreen);
			progressDialog.setContentView(R.layout.fullscreenprogressbar);
			progressDialog.show();

			// 请求超时处理
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			msg.what = 1;
			handler.sendMessageDelayed(msg, 8000L);
		} else
			UiUtils.showShortToast(context,
					getString(R.string.no_network_prompt));
	}

	@Override
	public void onRecommendApp(int result, List<Object> errMsgs,
			Recommend recommend) {
		// 获取推荐成功
		if (result == 0) {
			// Drops the pending what-1 message from requestRecommends; the item message posted
			// below keeps what at its default of 0, so it is not removed here.
			handler.removeMessages(1);
			// Items are appended only while finished is false.
			if (!finished) {

				recommends.add(recommend);
				Message msg = handler.obtainMessage();
				msg.arg1 = 2;
				msg.obj = recommend;
				// The item reaches the handler five seconds later with arg1 2 and the Recommend as
				// obj.
				handler.sendMessageDelayed(msg, 5000);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app.recommendProtocol.listeners.put("UMRecommendGridView", this);
		setContentView(R.layout.umrecommend_grid);
		titleBar = new cn.beldano.um3.ui.view.TitleBar(this);
		gridView = (GridView) findViewByResource(R.id.app_gridlist);
		gridView.setNumColumns(4);
		titleBar.setTitle("精品推荐");

		adapter = new RecommendAdapter2(this, recommends);

		gridView.setAdapter(adapter);

		requestRecommends();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		app.recommendProtocol.listeners.remove("UMRecommendGridView");
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		app.recommendProtocol.listeners.put("UMRecommendGridView", this);
		super.onResume();
	}
}
