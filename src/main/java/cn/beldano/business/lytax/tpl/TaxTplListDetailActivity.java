/*
 * Filterable template list for a tax entry passed in the "TAX" Intent extra. The presenter holds
 * the search box and list view. The status and date fields hold the current filter choices. On
 * every resume, openDetail copies the bean, appends the filter query to the copy's URL, and either
 * sends that copy as a request or opens it as a web page. Results return through the callback and
 * handler and are bound by refreshList.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Bundle;
import android.os.Handler;

import cn.beldano.business.lytax.adapter.TplListDetailAdapter;
import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.bean.UMTplBean;
import cn.beldano.business.lytax.view.PlusTplDatePopup;
import cn.beldano.business.lytax.view.PlusTplStatusPopup;
import cn.beldano.http.HttpListener;
import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.net.URLEncoder;
import java.util.List;

public class TaxTplListDetailActivity extends BaseActivity {
	TitleBar titleBar;
	TaxTplListHeader presenter;

	List<UMTplBean> tplList = null;
	TplListDetailAdapter adapter = null;
	UMTaxBean taxBean = null;
	UMTaxBean urlTaxBean = null;

	/**
	 * Both filters start at "all", so the first request adds no status or date parameters.
	 */
	PlusTplStatusPopup.Type statusType = PlusTplStatusPopup.Type.all;
	PlusTplDatePopup.Type dateType = PlusTplDatePopup.Type.all;
	/**
	 * Used only when dateType is not "all"; both are inserted into the query without URL encoding.
	 */
	String startDate = "";
	String endDate = "";

	HttpListener callback = new TaxTplListDetailHttpListener(this);
	Handler handler = new TaxTplListDetailHandler(this);

	/**
	 * A new bean is built on each call, so the query goes onto the copy's URL. taxBean's own URL
	 * keeps its original value and does not gain one more query per resume.
	 */
	public void openDetail() {
		urlTaxBean = new UMTaxBean();
		urlTaxBean.coypIn(taxBean);
		urlTaxBean.setSUrl(urlTaxBean.getSUrl() + buildQuery());
		// The branch uses the original bean's itype, and only the copy with the filtered URL is
		// sent or opened.
		if (taxBean.getItype() == 1) {
			app.httpUtils.sendTaxBean(this, urlTaxBean, 0);
		} else {
			TaxTplRouter.openWebPage(context, urlTaxBean.getSCaption(),
					urlTaxBean.getSUrl());
			finish();
		}
	}

	// Builds the search key, read status and date range filters for the URL.
	public String buildQuery() {
		// Each fragment starts with "&", so the result only forms a valid query when appended to a
		// URL that already has a "?" part.
		String query = "";

		String key = presenter.searchBox.getText().toString();
		if (StringUtils.hasValue(key)) {
			try {
				// On an encoding failure the exception is printed and the raw, unencoded key is
				// appended. With UTF-8, "a b" becomes "a+b".
				key = URLEncoder.encode(key, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			query += "&key=" + key;
		}

		// Any status other than "all" and "read" sends status=0. For example, key "a b" with
		// status "read" and no date filter yields "&key=a+b&status=1".
		if (statusType != PlusTplStatusPopup.Type.all) {
			if (statusType == PlusTplStatusPopup.Type.read) {
				query += "&status=1";
			} else {
				query += "&status=0";
			}
		}

		if (dateType != PlusTplDatePopup.Type.all) {
			// Empty startDate and endDate still produce "&startDate=&endDate=".
			query += "&startDate=" + startDate + "&endDate=" + endDate;
		}
		return query;
	}

	/**
	 * The adapter is created and attached only once a list exists. Until the first data arrives,
	 * the list view has no adapter.
	 */
	public void refreshList() {
		if (tplList != null) {
			if (adapter == null) {
				adapter = new TplListDetailAdapter(context);
				presenter.listView.setAdapter(adapter);
			}
			adapter.setItems(tplList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taxBean = (UMTaxBean) getIntent().getSerializableExtra("TAX");

		if (taxBean != null) {
			setLayoutResource(R.layout.tax_activity_tpl_list_detail);

			// Logs every field of the incoming bean via reflection at warning level.
			Logger.warn(ReflectUtil.dumpFields(taxBean));

			titleBar = new TitleBar(this);
			presenter = new TaxTplListHeader(this, this);

			titleBar.setTitle(taxBean.getSCaption());
			int editMode = taxBean.getEditmode();

			switch (editMode) {
			case 0:

				break;
			case 1:
				titleBar.setRightText("设置");
				break;

			// Every non-zero mode other than 1 shows "发布"; mode 0 gets no label and no listener.
			default:
				titleBar.setRightText("发布");
				break;
			}

			if (editMode != 0) {
				titleBar.rightButton
						.setOnClickListener(new ListDetailClickListener(this));
			}
		} else {
			UiUtils.showShortToast(context, "解析数据异常");
			// Finishing here skips onResume, so openDetail never sees a null taxBean.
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
		// Rebuilds the query from the current search text and filters on each resume and issues a
		// new request.
		openDetail();
	}

}
