/*
 * Form screen for uploading a tax template. It is opened with the bean under the extra
 * "TaxTplUploadActivity" and, optionally, an existing record under "TaxTplUploadDetail". onCreate
 * builds the title bar and TaxTplUploadView and adds a fixed, finished "指定纳税人" row. When a record
 * is given, it fills the form fields and staff list from it. The "完成" button submits through
 * TaxTplUploadSubmitListener, with replies arriving at the HTTP callback registered in onResume.
 * The static current points at the resumed instance.
 */
package cn.beldano.business.lytax.tpl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.bean.UMTplAdminDetail;
import cn.beldano.http.HttpListener;
import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

public class TaxTplUploadActivity extends BaseActivity {
	
	/**
	 * Set in each onResume and cleared in onDestroy only if it still refers to this instance. A
	 * newer instance that has already resumed therefore keeps its reference.
	 */
	public static TaxTplUploadActivity current = null;
	TitleBar titleBar;
	public TaxTplUploadView formView;
	

	UMTaxBean taxBean = null;
	/**
	 * Optional; null means an empty form titled with the bean's caption.
	 */
	UMTplAdminDetail adminDetail = null;

	HttpListener callback = new TaxTplUploadHttpListener(this);
	Handler handler = new TaxTplUploadErrorHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taxBean = (UMTaxBean) getIntent().getSerializableExtra(
				"TaxTplUploadActivity");
		adminDetail = (UMTplAdminDetail) getIntent().getSerializableExtra(
				"TaxTplUploadDetail");

		if (taxBean != null) {
			setLayoutResource(R.layout.tax_activity_tpl_upload);

			titleBar = new TitleBar(this);
			formView = new TaxTplUploadView(this, this);

			titleBar.setRightText("完成");
			titleBar.setTitle(taxBean.getSCaption());

			// The row is marked finished and appended to the form's area layout.
			TaxTplLogItemHolder holder = new TaxTplLogItemHolder(this, context);

			holder.titleView.setText("指定纳税人");
			holder.titleView.setTextColor(Color.parseColor("#3e3e3e"));

			holder.setFinished();

			formView.areaLayout.addView(holder.itemView);

			if (adminDetail != null) {
				// When editing, the record's title replaces the caption. Appending "" shows "null"
				// for a null title.
				titleBar.setTitle(adminDetail.getTitle() + "");
				formView.setText(formView.titleEdit, adminDetail.getTitle());
				formView.setText(formView.contentEdit,
						adminDetail.getContent());
				formView.setText(formView.taxTypeView,
						adminDetail.getTaxType());
				formView.setText(formView.industryView,
						adminDetail.getInsType());
				formView.setText(formView.dateView, adminDetail.getDate());
				Logger.info("getUserList:" + adminDetail.getUserList() + "");
				// Staff are restored from the record's user list.
				formView.addStaffsByPhones(adminDetail.getUserList());
			}

			titleBar.rightButton
					.setOnClickListener(new TaxTplUploadSubmitListener(this));
		} else {
			// A missing bean extra ends the screen before any view or listener is set up.
			UiUtils.showShortToast(context, "解析数据异常");
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is keyed by context, the same key used in onResume.
		app.httpUtils.removeListener(context);
		if (current == this) {
			current = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		current = this;
		// This screen sends nothing on resume; it only registers so submit responses reach its
		// callback.
		app.httpUtils.setListener(context, callback);
	}

}
