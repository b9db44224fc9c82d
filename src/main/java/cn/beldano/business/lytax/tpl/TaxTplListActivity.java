/*
 * Shows the template list for a tax entry passed in the "TAX" Intent extra. onCreate logs the
 * bean's fields, builds the title bar and TaxTplListView, and labels the right button from the
 * edit mode. Each onResume registers the HTTP callback and either requests the list (itype 1) or
 * opens the bean's URL and finishes. The fetched list is kept in the public tplList, and
 * refreshList binds it through a lazily created TplListAdapter.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Bundle;
import android.os.Handler;

import cn.beldano.business.lytax.adapter.TplListAdapter;
import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.bean.UMTplBean;
import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.http.HttpListener;
import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

public class TaxTplListActivity extends BaseActivity {
	TitleBar titleBar;
	TaxTplListView presenter;

	String searchKey = "";
	String searchDate = "";

	UMTaxBean taxBean = null;
	/**
	 * Public, so code outside this class can set the list before refreshList binds it.
	 */
	public List<UMTplBean> tplList = null;
	TplListAdapter adapter = null;

	HttpListener callback = new TaxTplListCallback(this);
	Handler handler = new TaxTplListHandler(this);

	/**
	 * Needs presenter from onCreate. The adapter is attached on the first call even when tplList
	 * is null.
	 */
	public void refreshList() {
		if (adapter == null) {
			adapter = new TplListAdapter(context);
			presenter.listView.setAdapter(adapter);
		}

		// Only non-null data replaces the adapter items; a null list leaves the current rows on
		// screen.
		if (tplList != null) {
			adapter.setItems(tplList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taxBean = (UMTaxBean) getIntent().getSerializableExtra("TAX");

		if (taxBean != null) {
			// Writes every field of the incoming bean to the warning log via reflection.
			Logger.warn(ReflectUtil.dumpFields(taxBean));
			setLayoutResource(R.layout.tax_activity_tpl_list);

			titleBar = new TitleBar(this);
			presenter = new TaxTplListView(this, this);

			// The caption is passed as is, unlike the other screens that append "".
			titleBar.setTitle(taxBean.getSCaption());
			int editMode = taxBean.getEditmode();

			// Mode 1 shows "设置", and any other non-zero mode shows "发布"; mode 0 gets neither a
			// label nor the listener below.
			switch (editMode) {
			case 0:

				break;
			case 1:
				titleBar.setRightText("设置");
				break;

			default:
				titleBar.setRightText("发布");
				break;
			}

			if (editMode != 0) {
				titleBar.rightButton
						.setOnClickListener(new TaxTplListClickListener(this));
			}
		} else {
			UiUtils.showShortToast(context, "解析数据异常");
			// Calling finish() in onCreate makes Android skip onResume, so taxBean is non-null
			// there.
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
		app.httpUtils.setListener(this, callback);
		// Sent on every resume, so the list is fetched again whenever the user returns.
		if (taxBean.getItype() == 1) {
			app.httpUtils.sendTaxBean(this, taxBean, 0);
		} else {
			// For itype other than 1, the list screen is replaced by a web page and closed.
			TaxTplRouter.openWebPage(context, taxBean.getSCaption(),
					taxBean.getSUrl());
			finish();
		}
	}

}
