/*
 * Form screen for editing a tax template list entry. It is opened with the bean under the extra
 * "TaxTplUploadListActivity" and, optionally, a record under "Detail". onCreate builds the title
 * bar and TaxTplEditView and adds a locked "指定纳税人" row. When a record is given, it pre-fills the
 * type, content, tax type, industry, date and staff from it. The "完成" button is handled by
 * TaxTplUploadClickListener, with replies arriving at the callback registered in onResume. The
 * static current tracks the resumed instance.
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

public class TaxTplUploadListActivity extends BaseActivity {
	/**
	 * Assigned in onResume and reset in onDestroy only while it still points to this instance, so
	 * a newer resumed instance is not cleared.
	 */
	public static TaxTplUploadListActivity current = null;
	TitleBar titleBar;
	public TaxTplEditView formView;

	UMTaxBean taxBean = null;
	/**
	 * Optional; without it the form stays blank and the title is the bean's caption.
	 */
	UMTplAdminDetail detail = null;

	HttpListener callback = new TaxTplUploadListCallback(this);
	Handler handler = new TaxTplUploadListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		taxBean = (UMTaxBean) getIntent().getSerializableExtra(
				"TaxTplUploadListActivity");

		detail = (UMTplAdminDetail) getIntent().getSerializableExtra(
				"Detail");

		if (taxBean != null) {
			setLayoutResource(R.layout.tax_activity_tpl_upload_list);

			titleBar = new TitleBar(this);
			formView = new TaxTplEditView(this, this);

			titleBar.setRightText("完成");
			titleBar.setTitle(taxBean.getSCaption());

			// Marked locked before it is added to the form's area layout.
			TaxTplLogItem logItem = new TaxTplLogItem(this, context);

			logItem.titleView.setText("指定纳税人");
			logItem.titleView.setTextColor(Color.parseColor("#3e3e3e"));

			logItem.markLocked();

			formView.areaLayout.addView(logItem.view);

			if (detail != null) {
				// The record's title overrides the caption. A null title shows as "null" because
				// of the appended "".
				titleBar.setTitle(detail.getTitle() + "");

				// Fills the type view, not a title field, and leaves the title only in the bar.
				formView.setText(formView.typeView, detail.getType());
				formView.setText(formView.contentEdit, detail.getContent());
				formView.setText(formView.taxTypeView, detail.getTaxType());
				formView.setText(formView.industryView, detail.getInsType());
				formView.setText(formView.dateView, detail.getDate());
				Logger.info("getUserList:" + detail.getUserList() + "");
				// Staff are restored from the record's user list.
				formView.addStaffsByPhones(detail.getUserList());
			}

			titleBar.rightButton
					.setOnClickListener(new TaxTplUploadClickListener(this));
		} else {
			// Without the bean extra the screen closes before the form or the submit listener
			// exist.
			UiUtils.showShortToast(context, "解析数据异常");
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters using context, the same key passed to setListener in onResume.
		app.httpUtils.removeListener(context);
		if (current == this) {
			current = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		current = this;
		// No request starts here; the registration only routes replies from the submit action to
		// this screen.
		app.httpUtils.setListener(context, callback);
	}

}
