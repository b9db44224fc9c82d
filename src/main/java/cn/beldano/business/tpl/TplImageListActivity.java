/*
 * Lists the templates under one tax entry, which is read from a serialized intent extra. onCreate
 * builds the title bar and the list, and picks the right-button label from the edit mode. onResume
 * registers the HTTP listener, then requests the list when the item type is 1; for any other type
 * it opens the entry's URL as a web page and closes. The listener forwards replies to the handler,
 * which fills tplBeans and calls showList.
 */
package cn.beldano.business.tpl;

import android.os.Bundle;
import android.os.Handler;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.business.lytax.adapter.TplImageAdapter;
import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.bean.UMTplBean;
import cn.beldano.business.lytax.tpl.TaxTplRouter;
import cn.beldano.http.HttpListener;
import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

public class TplImageListActivity extends BaseActivity {
	TitleBar titleBar;
	TplImageListView imageListView;
	String title = "";
	String url = "";
	UMTaxBean taxBean = null;
	public List<UMTplBean> tplBeans = null;
	TplImageAdapter adapter = null;

	/**
	 * The listener posts each reply to this handler, so parsing and view updates run on the main
	 * thread.
	 */
	HttpListener httpListener = new TplImageListListener(this);
	Handler handler = new TplImageListHandler(this);

	public void showList() {
		// The adapter is created on the first reply and reused for later ones.
		if (adapter == null) {
			adapter = new TplImageAdapter(context);
			this.imageListView.listView.setAdapter(adapter);
		}
		if(tplBeans != null){
			adapter.setItems(tplBeans);
			adapter.notifyDataSetChanged();
		}

	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		taxBean = (UMTaxBean) getIntent().getSerializableExtra(
				"TaxTplImageListActivity");
		if (taxBean != null) {
			Logger.warn(ReflectUtil.dumpFields(taxBean));
			setLayoutResource(R.layout.tax_activity_tpl_image_list);
			titleBar = new TitleBar(this);
			imageListView = new TplImageListView(this, this);
			titleBar.setTitle(taxBean.getSCaption());

			// Mode 0 gets no label and no click action, 1 gets a settings label, and any other
			// value gets a publish label.
			switch (taxBean.getEditmode()) {
			case 1:
				titleBar.setRightText("设置");
				break;
			case 0:
				break;
			default:
				titleBar.setRightText("发布");

			}
			if (taxBean.getEditmode() != 0) {

				titleBar.rightButton.setOnClickListener(new TplImageListClickListener(this));
			}

		} else {
			UiUtils.showShortToast(context, "解析数据异常");
			finish();
		}
	}

	protected void onDestroy() {
		this.app.httpUtils.removeListener(this);
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		app.httpUtils.setListener(this, httpListener);
		if (this.taxBean.getItype() == 1)
			this.app.httpUtils.sendTaxBean(this, taxBean, 0);
		else {
			TaxTplRouter.openWebPage(this.context, this.taxBean.getSCaption(),
					this.taxBean.getSUrl());
			TplImageListActivity.this.finish();
		}
	}
}
