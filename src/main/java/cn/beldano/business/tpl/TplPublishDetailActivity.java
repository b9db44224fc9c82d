/*
 * Shows one published record for a tax entry, which is read from a serialized intent extra.
 * onCreate builds the title bar and the detail view. showDetail then sets the right-button label
 * from the edit mode, registers the HTTP listener and requests the record. The listener and the
 * handler parse the reply and fill the detail view. onResume registers the listener again, and
 * onDestroy removes it.
 */
package cn.beldano.business.tpl;

import android.os.Bundle;
import android.os.Handler;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.bean.UMTplPublish;
import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.http.HttpListener;

public class TplPublishDetailActivity extends BaseActivity {
	UMTaxBean taxBean = null;
	TitleBar titleBar;
	TplPublishDetailView detailView;
	UMTplPublish publish = null;

	HttpListener httpListener = new TplPublishDetailListener(this);
	Handler handler = new TplPublishDetailHandler(this);

	public void showDetail() {
		titleBar.setTitle("");
		// Mode 0 gets no label and no click action, 1 gets a settings label, 10 an edit label, and
		// any other value a publish label; the click listener branches on mode 10 again.
		if (taxBean.getEditmode() != 0) {
			switch (taxBean.getEditmode()) {
			case 1:
				titleBar.setRightText("设置");
				break;
			case 10:
				titleBar.setRightText("编辑");
				break;
			default:
				titleBar.setRightText("发布");
				break;
			}
			titleBar.rightButton
					.setOnClickListener(new TplPublishDetailClickListener(this));
		}
		titleBar.setTitle(taxBean.getSCaption());
		// Registered before the request, so a reply before onResume still reaches the screen.
		app.httpUtils.setListener(context, httpListener);
		app.httpUtils.sendTaxBean(context, taxBean, 0);
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		taxBean = (UMTaxBean) getIntent().getSerializableExtra(
				"TplPublishDetailActivity");
		if (taxBean != null) {
			setLayoutResource(R.layout.tpl_activity_publish_detail);
			titleBar = new TitleBar(this);
			detailView = new TplPublishDetailView(this, this);
			showDetail();
		} else {
			UiUtils.showShortToast(context, "解析数据异常");
			finish();
		}
	}

	protected void onDestroy() {
		this.app.httpUtils.removeListener(context);
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		this.app.httpUtils.setListener(context, httpListener);
	}

}
