/*
 * Detail screen for a tax template passed in the "TAX" Intent extra. onCreate builds the title bar
 * and TaxTplDetailView and labels the right button from the edit mode. Each onResume registers the
 * HTTP callback and either sends the bean as a request (itype 1) or opens its URL and finishes.
 * The callback is removed in onDestroy.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Bundle;
import android.os.Handler;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.http.HttpListener;
import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

public class TaxTplDetailActivity extends BaseActivity {
	TitleBar titleBar;
	TaxTplDetailView presenter;
	
	UMTaxBean taxBean = null;
	
	HttpListener callback = new TaxTplDetailCallback(this);
	Handler handler = new TaxTplDetailHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taxBean = (UMTaxBean) getIntent().getSerializableExtra("TAX");
		
		if (taxBean != null) {
			setLayoutResource(R.layout.tax_activity_tpl_detail);

			titleBar = new TitleBar(this);
			presenter = new TaxTplDetailView(this, this);

			titleBar.setTitle("");
			int editMode = taxBean.getEditmode();

			// Only two labels exist here. Mode 1 shows "设置", and every other non-zero mode falls
			// to the default, so mode 3 also shows "发布".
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

			// Any non-zero mode gets the click listener, matching the modes that received a label
			// above.
			if (editMode != 0) {
				titleBar.rightButton.setOnClickListener(new TaxTplDetailClickListener(this));
			}
		} else {
			UiUtils.showShortToast(context, "解析数据异常");
			// Finishing inside onCreate skips onResume, which is why onResume does not re-check
			// taxBean.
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
		// Repeated on every resume, so the request is sent again each time the screen comes back.
		if (taxBean.getItype() == 1) {
			app.httpUtils.sendTaxBean(this, taxBean, 0);
		} else {
			TaxTplRouter.openWebPage(context, taxBean.getSCaption(), taxBean.getSUrl());
			finish();
		}
	}

}
