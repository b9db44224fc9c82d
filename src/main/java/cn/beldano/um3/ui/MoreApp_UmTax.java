package cn.beldano.um3.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.TextView;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.um3.R;
import cn.beldano.um3.adapter.UmTaxGridAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.protocol.tax.TaxInfoCallback;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The tax app grid: the org's template items (from the server over TCP 130, kept in the database
 * with localItemType -1) ahead of the built-in entries 1 to 6, which the module manager switches on
 * and off through prefKeys. The title bar's right button logs in to the tax org or quits it.
 */
public class MoreApp_UmTax extends BaseActivity implements TaxInfoCallback {

	public static MoreApp_UmTax instance = null;

	/**
	 * Preference keys of the built-in entries 1 to 6 (ids 10001 to 10006). A value of -1 hides the
	 * entry; the about entry (index 5) shows only once it is set above 0. Index 2 (settings) is not
	 * manageable and always shows.
	 */
	public static String[] prefKeys = { "umtax_local_notepad", "umtax_local_file",
			"umtax_local_setting", "umtax_local_feedback", "umtax_local_qrcode",
			"umtax_local_about" };

	/** Set by the module manager when an entry was switched; the list is reloaded on resume. */
	public boolean needRefresh = false;

	/** True while the grid shows a logged-in org's items. */
	public boolean expanded = false;

	/** The org's template items, as stored and as received. */
	public List<UMTaxBean> taxBeans = new ArrayList<UMTaxBean>();
	/** The built-in entries that are switched on. */
	public List<UMTaxBean> localTaxes = new ArrayList<UMTaxBean>();
	/** What the grid shows: taxBeans by show order, then localTaxes. */
	public List<UMTaxBean> taxItems = new ArrayList<UMTaxBean>();

	public UmTaxGridAdapter taxAdapter;

	/** Message 0 redraws the grid as it is (unread marks). */
	public Handler handler = new UmTaxRefreshHandler(this);
	/** Message 0 rebuilds taxItems from taxBeans and localTaxes; message 1 keeps an item of the org. */
	public Handler uiHandler = new UmTaxUpdateHandler(this);

	TitleBar titleBar;
	GridView taxGrid;
	TextView sampleView;
	int orgId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_app_grid);
		instance = this;
		titleBar = new TitleBar(this);
		titleBar.setTitle("税务应用");
		titleBar.setLeftVisible(false);
		titleBar.setRightVisible(true);

		taxGrid = (GridView) findViewById(R.id.app_gridlist);
		taxGrid.setNumColumns(4);
		taxGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		taxGrid.setOnItemClickListener(new UmTaxItemClickListener(this));
		sampleView = (TextView) findViewById(R.id.tax_sample);
		sampleView.setOnClickListener(new SampleTemplateClickListener(this));

		reloadTaxList(-2, false);
		uiHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		instance = this;
		app.taxInfoProtocol.listeners.put("MoreApp_UmTax", this);
		if (needRefresh) {
			needRefresh = false;
			reloadTaxList(expanded ? -1 : -2, expanded);
			uiHandler.sendEmptyMessage(0);
		}
		refreshLogin();
	}

	@Override
	protected void onDestroy() {
		instance = null;
		app.taxInfoProtocol.listeners.remove("MoreApp_UmTax");
		super.onDestroy();
	}

	/**
	 * Refills taxBeans with the stored, shown rows of the item type for the org when withStored is
	 * set, else empties it. Tab 5 (MoreApp_AlumniRecord_Ver1) loads the org's items so too.
	 */
	public static void loadStoredTaxes(List<UMTaxBean> taxBeans, int localItemType, boolean withStored, int orgId) {
		taxBeans.clear();
		if (withStored) {
			List<UMTaxBean> list = MyApp.database.findAllByWhere(UMTaxBean.class,
					"localShowState==0 And localItemType==? And orgid==?", "id", localItemType, orgId);
			if (list != null) {
				taxBeans.addAll(list);
			}
		}
	}

	/**
	 * Refills taxBeans for the current org (loadStoredTaxes), and localTaxes with the built-in
	 * entries that are on. The grid changes once uiHandler gets message 0.
	 */
	public void reloadTaxList(int localItemType, boolean withStored) {
		loadStoredTaxes(taxBeans, localItemType, withStored, orgId);
		localTaxes.clear();
		String[] captions = { "云记事本", "文件夹", "系统设置", "建议反馈", "推荐下载", "关于" };
		for (int i = 0; i < captions.length; i++) {
			int state = app.preferences.getInt(prefKeys[i], i == 5 ? -1 : 0);
			boolean shown = i == 5 ? state > 0 : state >= 0;
			if (i == 2 || shown) {
				UMTaxBean bean = new UMTaxBean();
				bean.setId(10001 + i);
				bean.setSCaption(captions[i]);
				bean.setLocalItemType(i + 1);
				localTaxes.add(bean);
			}
		}
		Logger.info("tax", "reloadTaxList type:" + localItemType + " stored:" + taxBeans.size()
				+ " local:" + localTaxes.size());
	}

	/** Called by UmTaxUpdateHandler once the first adapter exists. */
	public void bindAdapter() {
		taxGrid.setAdapter(taxAdapter);
	}

	/**
	 * Matches the title bar and the grid to the login state: logged in to an org, the grid opens
	 * with the org's stored items and asks the server for newer ones; logged out, it shows only
	 * the built-in entries.
	 */
	public void refreshLogin() {
		if (app.enterpriseLoggedIn && app.enterpriseInfo != null) {
			titleBar.setRightText("注销");
			titleBar.rightButton.setOnClickListener(new UmTaxToggleClickListener(this));
			if (!expanded || orgId != app.enterpriseInfo.getOrgId()) {
				expanded = true;
				orgId = app.enterpriseInfo.getOrgId();
				app.enterpriseType = EnterpriseDB.getEnterpriseType(orgId);
				reloadTaxList(-1, true);
				uiHandler.sendEmptyMessage(0);
				app.taxInfoProtocol.sendGetTaxInfor(orgId, UMerCache.getInstance().getSelf().getUserId(),
						(byte) 0, 0, 0.0, app.loginType, app.loginUsername);
			}
		} else {
			titleBar.setRightText("登录");
			titleBar.rightButton.setOnClickListener(new UmTaxLoginClickListener(this));
			if (expanded) {
				expanded = false;
				reloadTaxList(-2, false);
				uiHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Runs on the network thread. Each item is kept on the UI thread (uiHandler message 1): it is
	 * stored, then replaces its earlier copy in taxBeans (or is dropped when its show state is not
	 * 0); a burst of items leads to one rebuild.
	 */
	@Override
	public void onTaxInfo(int result, List<Object> taxInfos, UMTaxBean tax, int count, int curCount) {
		Logger.info("tax", "MoreApp_UmTax onTaxInfo result:" + result + " count:" + count
				+ " curCount:" + curCount);
		if (result == 0 && tax != null) {
			uiHandler.obtainMessage(1, tax).sendToTarget();
			uiHandler.removeMessages(0);
			uiHandler.sendEmptyMessageDelayed(0, 500);
		}
	}

	/**
	 * Stores an item of the org, then puts it in place of its earlier copy in taxBeans (or drops
	 * it when its show state is not 0). Tab 5 keeps the org's items so too. The items are the
	 * modules that the module manager (ManageModelActivity) switches, which turns on only after a
	 * tax login (ManageModel sends nothing without one).
	 */
	public static void keepTax(List<UMTaxBean> taxBeans, UMTaxBean tax, int orgId, int enterpriseType) {
		tax.setEnterpriseType(enterpriseType);
		tax.setOrgid(orgId);
		tax.setLocalItemType(-1);
		saveTax(tax);
		if (MyApp.instance.taxType != MyApp.TaxType.unlogin) {
			MyApp.manageModelEnabled = true;
		}
		for (int i = taxBeans.size() - 1; i >= 0; i--) {
			if (taxBeans.get(i).getId() == tax.getId()) {
				taxBeans.remove(i);
			}
		}
		if (tax.getLocalShowState() == 0) {
			taxBeans.add(tax);
		}
	}

	/**
	 * Show state 2 deletes the stored row. A new row takes the item id as its key, so the row can be
	 * found by findById(item id); an existing row keeps its key and is updated.
	 */
	private static void saveTax(UMTaxBean tax) {
		List<UMTaxBean> list = MyApp.database.findAllByWhere(UMTaxBean.class, "id==?", null, tax.getId());
		UMTaxBean old = list != null && list.size() > 0 ? list.get(0) : null;
		if (tax.getLocalShowState() == 2) {
			if (old != null) {
				MyApp.database.deleteById(UMTaxBean.class, old.getId0());
			}
		} else if (old != null) {
			tax.setId0(old.getId0());
			MyApp.database.update(tax);
		} else {
			tax.setId0(tax.getId());
			MyApp.database.save(tax);
		}
	}
}
