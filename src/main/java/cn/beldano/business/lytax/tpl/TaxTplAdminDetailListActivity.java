/*
 * Lists the detail records of a tax template passed in the "TAX" Intent extra. Setup and the
 * request-or-web-page choice in onResume match the single-detail screen. Results come back through
 * the callback and handler, which are built with this activity. The loaded records are kept in
 * details, and refreshList pushes them into a lazily created adapter on the presenter's list view.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Bundle;
import android.os.Handler;

import cn.beldano.business.lytax.adapter.TplAdminDetailAdapter;
import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.bean.UMTplAdminDetail;
import cn.beldano.http.HttpListener;
import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

public class TaxTplAdminDetailListActivity extends BaseActivity {
	TitleBar titleBar;
	TaxTplAdminDetailListView presenter;
	
	UMTaxBean taxBean = null;
	TplAdminDetailAdapter adapter = null;
	List<UMTplAdminDetail> details = null;
	
	HttpListener callback = new TaxTplAdminDetailListCallback(this);
	Handler handler = new TaxTplAdminDetailListHandler(this);
	
	
	/**
	 * Needs presenter from onCreate. The first call creates and attaches the adapter even when
	 * details is null, so the list is bound but empty until data arrives.
	 */
	public void refreshList() {
		if (adapter == null) {
			adapter = new TplAdminDetailAdapter(context);
			presenter.listView.setAdapter(adapter);
		}

		if (details != null) {
			// Later calls reuse the same adapter and only swap its data and notify.
			adapter.setDetails(details);
			adapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taxBean = (UMTaxBean) getIntent().getSerializableExtra("TAX");
		
		if (taxBean != null) {
			setLayoutResource(R.layout.tax_activity_tpl_admin_detail_list);

			titleBar = new TitleBar(this);
			presenter = new TaxTplAdminDetailListView(this, this);

			// Concatenating "" turns a null caption into the text "null" rather than passing null
			// to the title bar.
			titleBar.setTitle(taxBean.getSCaption() + "");
			int editMode = taxBean.getEditmode();

			// Modes 1 to 3 get a label. Other non-zero modes get no label but still get the click
			// listener below.
			switch (editMode) {
			case 0:

				break;
			case 1:
				titleBar.setRightText("设置");
				break;

			case 2:
				titleBar.setRightText("发布");
				break;

			case 3:
				titleBar.setRightText("编辑");
				break;

			default:
				break;
			}

			if (editMode != 0) {
				titleBar.rightButton.setOnClickListener(new TaxTplAdminDetailClickListener(this));
			}
		} else {
			UiUtils.showShortToast(context, "解析数据异常");
			// With finish() in onCreate, Android skips onResume, so taxBean is never null there.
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
		// Runs on each resume, so returning to the screen re-registers the callback and reloads
		// the list.
		app.httpUtils.setListener(this, callback);
		if (taxBean.getItype() == 1) {
			app.httpUtils.sendTaxBean(this, taxBean, 0);
		} else {
			// For itype other than 1 the list is never loaded; the URL opens in a web page and
			// this screen closes.
			TaxTplRouter.openWebPage(context, taxBean.getSCaption(), taxBean.getSUrl());
			finish();
		}
	}

}
