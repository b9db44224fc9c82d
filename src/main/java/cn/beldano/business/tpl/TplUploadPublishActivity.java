/*
 * Form for creating or editing a publish record under a tax entry taken from the intent. onCreate
 * reads the entry and the 'Type' extra and builds the form. initForm wires the done button and,
 * when type is 1, prefills the fields from the 'data' record. onResume registers the listener
 * whose replies reach TplUploadHandler.
 */
package cn.beldano.business.tpl;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.bean.UMTplPublish;
import cn.beldano.http.HttpListener;
import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

public class TplUploadPublishActivity extends BaseActivity {
	TitleBar titleBar;
	TplUploadView formView;
	UMTaxBean taxBean = null;
	ProgressDialog progressDialog = null;
	/**
	 * Read from the 'Type' extra and -1 when absent; 1 marks an edit, and the value is also sent
	 * as the type query parameter.
	 */
	int type = 0;
	/**
	 * Stays -1 until an edit record is loaded; it is sent as the id parameter and query value only
	 * when type is 1.
	 */
	int publishId = -1;

	HttpListener httpListener = new TplUploadListener(this);
	Handler handler = new TplUploadHandler(this);

	public void initForm() {
		titleBar.setTitle(taxBean.getSCaption());
		titleBar.setRightText("完成");
		titleBar.rightButton.setOnClickListener(new TplUploadClickListener(this));
		if (type == 1) {
			UMTplPublish publish = (UMTplPublish) this.getIntent()
					.getSerializableExtra("data");
			if (publish != null) {
				publishId = publish.getId();
				formView.setTitle(publish.getTitle());
				formView.setContent(publish.getContent());
				formView.setSubmitter(publish.getSubmitter());
				formView.setEditor(publish.getEditor());
			}
		}
	}

	public void showProgress(String message) {
		// Each call creates a new dialog and keeps it in progressDialog, where the handler finds
		// and dismisses it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(message);
		progressDialog.show();

	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Logger.info("----UploadPublish----onCreate----------");
		taxBean = (UMTaxBean) getIntent().getSerializableExtra(
				"TplUploadPublishActivity");
		type = getIntent().getIntExtra("Type", -1);
		if (taxBean != null) {
			setLayoutResource(R.layout.tpl_activity_upload_publish);
			titleBar = new TitleBar(this);
			formView = new TplUploadView(this, this);
			initForm();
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
