/*
 * Lists the detail beans of a tax template passed in the "TAX" Intent extra. onCreate builds the
 * title bar and TaxTplDetailListView, then labels the right button from the edit mode. Each
 * onResume registers the HTTP callback and either requests the data (itype 1) or opens the bean's
 * URL and finishes. Loaded records land in details, and refreshList binds them through a lazily
 * created TplDetailAdapter.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Bundle;
import android.os.Handler;

import cn.beldano.business.lytax.adapter.TplDetailAdapter;
import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.bean.UMTplDetailBean;
import cn.beldano.http.HttpListener;
import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

public class TaxTplDetailListActivity extends BaseActivity {
	TitleBar titleBar;
	TaxTplDetailListView presenter;
	
	UMTaxBean taxBean = null;
	TplDetailAdapter adapter = null;
	List<UMTplDetailBean> details = null;
	
	HttpListener callback = new TaxTplDetailListCallback(this);
	Handler handler = new TaxTplDetailListHandler(this);
	
	
	/**
	 * Requires presenter from onCreate. The adapter is created and attached on the first call even
	 * if details is still null.
	 */
	public void refreshList() {
		if (adapter == null) {
			adapter = new TplDetailAdapter(context);
			presenter.listView.setAdapter(adapter);
		}

		// With data present, the same adapter instance gets the new list and is told to redraw.
		if (details != null) {
			adapter.setDetails(details);
			adapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taxBean = (UMTaxBean) getIntent().getSerializableExtra("TAX");
		
		if (taxBean != null) {
			// Reuses the admin detail list layout resource, so TaxTplDetailListView reads its list
			// view from that layout.
			setLayoutResource(R.layout.tax_activity_tpl_admin_detail_list);

			titleBar = new TitleBar(this);
			presenter = new TaxTplDetailListView(this, this);

			// Appending "" shows "null" in the title when the caption is null.
			titleBar.setTitle(taxBean.getSCaption() + "");
			int editMode = taxBean.getEditmode();

			switch (editMode) {
			case 0:

				break;
			case 1:
				titleBar.setRightText("设置");
				break;

			// Every non-zero mode other than 1 shows "发布"; mode 0 leaves the button unlabelled and
			// without a listener.
			default:
				titleBar.setRightText("发布");
				break;
			}

			if (editMode != 0) {
				titleBar.rightButton.setOnClickListener(new TaxTplDetailListClickListener(this));
			}
		} else {
			UiUtils.showShortToast(context, "解析数据异常");
			finish();
		}
		
		
	}
	
	
	@Override
	protected void onDestroy() {
		app.httpUtils.removeListener(this);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume before the request is sent, so the response reaches this
		// screen's callback.
		app.httpUtils.setListener(this, callback);
		if (taxBean.getItype() == 1) {
			app.httpUtils.sendTaxBean(this, taxBean, 0);
		} else {
			// Non-1 itype skips loading and closes this screen after opening the web page.
			TaxTplRouter.openWebPage(context, taxBean.getSCaption(), taxBean.getSUrl());
			finish();
		}
	}

}
