/*
 * Shows one tax template entry passed in the Intent extra "TAX", or hands it off to a web page.
 * onCreate reads the bean, builds the title bar and TaxTplAdminDetailView, and sets the right
 * button from the bean's edit mode. Each onResume registers the HTTP callback, then either sends
 * the bean as a request or opens its URL and finishes. onDestroy unregisters the callback, and the
 * callback and handler both hold a reference to this activity.
 */
package cn.beldano.business.lytax.tpl;

import android.os.Bundle;
import android.os.Handler;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.bean.UMTplAdminDetail;
import cn.beldano.http.HttpListener;
import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

public class TaxTplAdminDetailActivity extends BaseActivity {
	TitleBar titleBar;
	TaxTplAdminDetailView presenter;
	
	UMTaxBean taxBean = null;
	UMTplAdminDetail adminDetail = null;
	
	HttpListener callback = new TaxTplAdminDetailCallback(this);
	Handler handler = new TaxTplAdminDetailHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is null when absent, which takes the toast-and-finish branch below; an extra
		// of another type fails the cast.
		taxBean = (UMTaxBean) getIntent().getSerializableExtra("TAX");
		
		if (taxBean != null) {
			setLayoutResource(R.layout.tax_activity_tpl_admin_detail);

			titleBar = new TitleBar(this);
			presenter = new TaxTplAdminDetailView(this, this);

			titleBar.setTitle("");
			int editMode = taxBean.getEditmode();

			// Modes 1 to 3 get a label. Mode 0 and any other value leave it unset, but only 0 is
			// excluded from the click listener, so mode 7 gets a listener with no label.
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
				titleBar.rightButton.setOnClickListener(new TaxTplAdminDetailEditClickListener(this));
			}
		} else {
			UiUtils.showShortToast(context, "解析数据异常");
			// Android skips onResume after finish() in onCreate, so onResume can rely on taxBean
			// being non-null.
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
		// Registering here means every return to the screen re-registers the callback and starts a
		// fresh request.
		app.httpUtils.setListener(this, callback);
		if (taxBean.getItype() == 1) {
			app.httpUtils.sendTaxBean(this, taxBean, 0);
		} else {
			// Any itype other than 1 shows the bean's URL in a web page and closes this screen, so
			// it never stays visible.
			TaxTplRouter.openWebPage(context, taxBean.getSCaption(), taxBean.getSUrl());
			finish();
		}
	}

}
