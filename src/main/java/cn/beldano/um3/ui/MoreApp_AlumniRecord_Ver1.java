package cn.beldano.um3.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.um3.R;
import cn.beldano.um3.adapter.UmTaxGridAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.tax.TaxInfoCallback;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.circle.Circle_Name;
import cn.beldano.um3.ui.enterprise.ConfigEnterpriseActivity1;
import cn.beldano.um3.ui.enterprise.EditStaffActivity;
import cn.beldano.um3.ui.enterprise.EnterpriseLoginDialog;
import cn.beldano.um3.ui.enterprise.EnterpriseNotice;
import cn.beldano.um3.ui.enterprise.InputActivity;
import cn.beldano.um3.ui.message.FileExplorerNext;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.ui.notepad.LXActivityLog;
import cn.beldano.umlx.ui.project.plan.LXActivityProjectPlan;
import cn.beldano.umlx.ui.todo.LXActivityTodoMain;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tab 5 of MainActivity (移动办公). Page 0 is the office app grid (built-in entries and the
 * organisation's items), routed by AlumniRecordItemClickListener2; page 1 is the system menu grid,
 * routed by AlumniRecordVer1MenuClickListener. The tab titles and a cursor follow the pager.
 */
public class MoreApp_AlumniRecord_Ver1 extends BaseActivity implements TaxInfoCallback {

	/**
	 * The screen an organisation app item opens, named by the item's URL (its last part).
	 */
	public enum ActivityTag {
		project_plan, lxtodo, lxlog, internet_notepad, enterprise_notice, create_discuss,
		create_enterprise, repair_enterprise, add_department, add_staffinfor, unknown;

		/**
		 * A null URL, or one that ends in no known tag, gives unknown.
		 */
		public static ActivityTag fromUrl(String url) {
			if (url != null) {
				for (ActivityTag tag : values()) {
					if (url.endsWith(tag.name())) {
						return tag;
					}
				}
			}
			return unknown;
		}
	}

	public static MoreApp_AlumniRecord_Ver1 instance = null;
	/**
	 * Set by MainActivity when a todo reminder (notice 1026) opens tab 5: the next resume opens
	 * the todo list.
	 */
	public static boolean fromNotification = false;

	private TitleBar titleBar;
	TextView titleText;

	private AlumniPagerAdapter pagerAdapter;
	private View gridPage;
	private View appPage;
	ViewPager viewPager;

	TextView alumniTab, systemTab;

	ImageView cursorImage;
	int cursorWidth;
	List<View> pageViews = new ArrayList<View>();
	int cursorOffset = 0;
	int currIndex = 0;

	GridView taxGrid;
	GridView appGrid;
	SimpleAdapter appGridAdapter;
	public UmTaxGridAdapter taxAdapter;

	public List<UMTaxBean> leftList = new ArrayList<UMTaxBean>();
	public List<UMTaxBean> localList = new ArrayList<UMTaxBean>();
	public List<UMTaxBean> serverList = new ArrayList<UMTaxBean>();

	boolean localMode = false;

	/** The org whose items localList holds, 0 for none. */
	int orgId = 0;

	private Handler handler = new AlumniRecordVer1Handler(this);

	private UMTaxBean createDefaultTax(int id, String caption, int localItemType, ActivityTag tag) {
		UMTaxBean bean = new UMTaxBean();
		bean.setId(id);
		bean.setSCaption(caption);
		bean.setLocalItemType(localItemType);
		// The tag name lets the organisation mode (appType 0) route the same entry.
		bean.setSUrl(tag.name());
		return bean;
	}

	/**
	 * Built-in entries take ids startindex+1 to startindex+5 and item types 1 to 5.
	 */
	private List<UMTaxBean> createDefaultTaxes(int startindex) {
		List<UMTaxBean> defaultTaxes = new ArrayList<UMTaxBean>();
		int n = startindex;
		defaultTaxes.add(createDefaultTax(n + 1, "项目计划", 1, ActivityTag.project_plan));
		defaultTaxes.add(createDefaultTax(n + 2, "待办事项", 2, ActivityTag.lxtodo));
		defaultTaxes.add(createDefaultTax(n + 3, "工作日志", 3, ActivityTag.lxlog));
		defaultTaxes.add(createDefaultTax(n + 4, "组织通知", 4, ActivityTag.enterprise_notice));
		defaultTaxes.add(createDefaultTax(n + 5, "组织维护", 5, ActivityTag.repair_enterprise));
		return defaultTaxes;
	}

	private void reloadTaxList() {
		// The built-in entries take ids 10001 to 10005; the handler puts localList before them.
		serverList = createDefaultTaxes(10000);
		// The org's stored items that are switched on (ManageModelActivity switches them).
		MoreApp_UmTax.loadStoredTaxes(localList, -1, orgId != 0, orgId);
	}

	private void initCursor() {
		cursorImage = (ImageView) findViewById(R.id.cursor);
		Bitmap cursorBtm = BitmapFactory.decodeResource(getResources(), R.drawable.viewpage_line);
		cursorWidth = cursorBtm.getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the cursor within half the screen width.
		cursorOffset = (screenW / 2 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);
	}

	private ArrayList<HashMap<String, Object>> buildAppMenuItems() {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

		// Same order as the cases of AlumniRecordVer1MenuClickListener.
		String[] menutext = { "网络配置", "我的名片", "系统设置", "流量统计", "我的收藏",
				"推荐下载", "建议反馈", "清除缓存", "关于",
				"云通讯录", "云记事本", "帮助", "精品推荐", "税务应用", "办公登录" };

		int[] menuicon = {
				R.drawable.item_grid_appmore_create_org,
				R.drawable.item_grid_appmore_mypersonalinfor,
				R.drawable.item_grid_appmore_umset,
				R.drawable.item_grid_appmore_flowstatistic,
				R.drawable.item_grid_appmore_recommend,
				R.drawable.item_grid_appmore_download_qrcode,
				R.drawable.item_grid_appmore_feedback,
				R.drawable.item_grid_appmore_clear,
				R.drawable.item_grid_appmore_about,
				R.drawable.item_grid_appmore_internet_book,
				R.drawable.item_grid_appmore_notepad,
				R.drawable.item_grid_appmore_help,
				R.drawable.item_grid_appmore_recommend_apps,
				R.drawable.item_grid_appmore_umtax,
				R.drawable.item_grid_appmore_office_login };

		for (int i = 0; i < menutext.length; ++i) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("text", menutext[i]);
			item.put("icon", menuicon[i]);
			item.put("id", i);
			items.add(item);
		}
		return items;
	}

	public void initViews() {
		gridPage = getLayoutInflater().inflate(R.layout.more_ver1_grid_page, null);
		appPage = getLayoutInflater().inflate(R.layout.more_ver1_menu_page, null);
		pageViews.add(gridPage);
		pageViews.add(appPage);

		viewPager = (ViewPager) findViewById(R.id.viewpagerLayout);

		alumniTab = (TextView) findViewById(R.id.main_btn1);
		systemTab = (TextView) findViewById(R.id.main_btn2);
		alumniTab.setText("移动办公");
		systemTab.setText("系统管理");

		pagerAdapter = new AlumniPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabPageChangeListener2(this));
		viewPager.setCurrentItem(0);

		alumniTab.setTextColor(Color.parseColor("#005999"));
		systemTab.setTextColor(Color.parseColor("#333333"));
		alumniTab.setOnClickListener(new AlumniRecordVer1Tab0ClickListener(this));
		systemTab.setOnClickListener(new AlumniRecordVer1Tab1ClickListener(this));

		taxGrid = (GridView) gridPage.findViewById(R.id.app_gridlist);
		taxGrid.setNumColumns(4);
		taxGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		taxGrid.setAdapter(taxAdapter);
		taxGrid.setOnItemClickListener(new AlumniRecordItemClickListener2(this));

		appGrid = (GridView) appPage.findViewById(R.id.app_gridlist);
		appGrid.setNumColumns(4);
		appGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		appGridAdapter = new SimpleAdapter(context, buildAppMenuItems(),
				R.layout.item_grid_enterprise_or_personal_app, new String[] { "icon", "text" },
				new int[] { R.id.icon, R.id.text });
		appGrid.setAdapter(appGridAdapter);
		appGrid.setOnItemClickListener(new AlumniRecordVer1MenuClickListener(this));
	}

	/** The org logged in now, or 0: refreshList shows its items and message 1 keeps each arriving item under it. */
	final int currentOrgId() {
		return app.enterpriseLoggedIn && app.enterpriseInfo != null ? app.enterpriseInfo.getOrgId() : 0;
	}

	/**
	 * Shows the built-in entries and the stored items of the current org; when the org changed,
	 * also asks the server for the org's items (130), which onTaxInfo keeps.
	 */
	public void refreshList() {
		int org = currentOrgId();
		boolean orgChanged = org != orgId;
		orgId = org;
		reloadTaxList();
		handler.sendEmptyMessage(0);
		if (orgChanged && orgId != 0) {
			app.taxInfoProtocol.sendGetTaxInfor(orgId, UMerCache.getInstance().getSelf().getUserId(),
					(byte) 0, 0, 0.0, app.loginType, app.loginUsername);
		}
	}

	/**
	 * Runs on the network thread: each item of the org is kept on the UI thread (message 1), as the
	 * tax grid keeps it; a burst of items leads to one rebuild.
	 */
	@Override
	public void onTaxInfo(int result, List<Object> taxInfos, UMTaxBean tax, int count, int curCount) {
		if (result == 0 && tax != null) {
			handler.obtainMessage(1, tax).sendToTarget();
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 500);
		}
	}

	/**
	 * When logged in to an organisation, the right button offers logout; otherwise login.
	 */
	public void updateLoginButton() {
		if (app.enterpriseLoggedIn) {
			titleBar.setRightText("注销");
			titleBar.rightButton.setOnClickListener(new AlumniRecordVer1RefreshClickListener(this));
		} else {
			titleBar.setRightText("登录");
			titleBar.rightButton.setOnClickListener(new AlumniRecordVer1RetryClickListener(this));
		}
	}

	// 组织登录
	public void openAlumniRecord() {
		EnterpriseLoginDialog dialog = new EnterpriseLoginDialog(this.context);
		dialog.show();
		updateLoginButton();
	}

	// Organisation items need an organisation login first.
	public void openLoginPrompt() {
		openAlumniRecord();
	}

	private void open(Class<?> target) {
		Intent intent = new Intent(context, target);
		startActivity(intent);
	}

	public void openProjectPlan() {
		open(LXActivityProjectPlan.class);
	}

	public void openEnterpriseProjectPlan() {
		open(LXActivityProjectPlan.class);
	}

	public void openLxTodo() {
		open(LXActivityTodoMain.class);
	}

	public void openEnterpriseLxTodo() {
		open(LXActivityTodoMain.class);
	}

	public void openLxLog() {
		open(LXActivityLog.class);
	}

	public void openEnterpriseLxLog() {
		open(LXActivityLog.class);
	}

	// 组织通知
	public void openOrgNotice() {
		open(EnterpriseNotice.class);
	}

	// 组织维护: the configuration screen in edit mode.
	public void openRepairEnterprise() {
		Intent intent = new Intent(context, ConfigEnterpriseActivity1.class);
		intent.putExtra("type", false);
		startActivity(intent);
	}

	// 创建组织
	public void createEnterprise() {
		Intent intent = new Intent(context, ConfigEnterpriseActivity1.class);
		intent.putExtra("type", true);
		startActivity(intent);
	}

	// 创建讨论组
	public void createDiscussGroup() {
		Intent intent = new Intent(context, Circle_Name.class);
		intent.putExtra("mode", false);
		intent.putExtra("isnew", true);
		startActivity(intent);
	}

	// 添加部门
	public void addDepartment() {
		Intent intent = new Intent(context, InputActivity.class);
		intent.putExtra("type", true);
		startActivity(intent);
	}

	// 添加成员
	public void addStaffInfo() {
		Intent intent = new Intent(context, EditStaffActivity.class);
		intent.putExtra("mode", true);
		startActivity(intent);
	}

	// 我的名片
	public void openBusinessCard() {
		Intent intent = new Intent(context, Personal_Card.class);
		intent.putExtra(Personal_Card.EXTRA_TAG, "OthersActivity");
		intent.putExtra("LXMultiCardPathName", "更多");
		MultiCardLauncher.startCard(context, intent, MyApp.instance.userName,
				UMerCache.getInstance().getSelf().getPhone(),
				UMerCache.getInstance().getSelf().getUmid());
	}

	// 网络配置: the organisation server configuration, as the other More grids open it.
	public void openNetworkConfig() {
		createEnterprise();
	}

	public void openSystemSetting() {
		open(UMSystemSetting_New.class);
	}

	public void openFlowStat() {
		open(FlowStatActivity2.class);
	}

	// 我的收藏: the received files, browse only.
	public void openFavoriteFiles() {
		Intent intent = new Intent(context, FileExplorerNext.class);
		intent.putExtra("filetag", 0);
		intent.putExtra("isonlycheck", true);
		startActivity(intent);
	}

	public void openFeedback() {
		open(FeedBackActivity.class);
	}

	// 清除缓存: deletes the files of the picture/thumbnail folder and forgets decoded thumbnails.
	public void clearTempFiles() {
		File[] files = new File(Environment.getExternalStorageDirectory(), "umcall/um_temp").listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile())
					file.delete();
			}
		}
		FileUtil.clearCache();
		UiUtils.showShortToast(context, "缓存已清除");
	}

	public void openQRCodeDownload() {
		open(UMQRCodeDownload.class);
	}

	public void openAbout() {
		open(AboutActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_ver1);
		instance = this;
		titleBar = new TitleBar(this);
		titleText = titleBar.titleText;
		titleBar.setTitle("移动办公");
		titleBar.setLeftVisible(false);
		titleBar.setRightVisible(true);

		reloadTaxList();
		leftList.addAll(serverList);
		taxAdapter = new UmTaxGridAdapter(leftList, this);

		initCursor();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		instance = this;
		app.taxInfoProtocol.listeners.put("MoreApp_AlumniRecord_Ver1", this);
		refreshList();
		updateLoginButton();
		if (currIndex == 1) {
			// Snaps the cursor under the second tab.
			Animation cursorAnim = new TranslateAnimation(cursorOffset,
					cursorOffset + cursorWidth + cursorOffset, 0, 0);
			cursorAnim.setFillAfter(true);
			cursorAnim.setDuration(0);
			cursorImage.startAnimation(cursorAnim);
		}
		if (fromNotification) {
			fromNotification = false;
			openLxTodo();
		}
	}

	@Override
	protected void onDestroy() {
		instance = null;
		app.taxInfoProtocol.listeners.remove("MoreApp_AlumniRecord_Ver1");
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Logger.warn("onBackPressed", "MoreApp_AlumniRecord_Ver1 onKeyPressed!");
		// Back exits the whole app instead of just closing this tab.
		UiUtils.exitApp(context);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, R.string.exit);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// Menu item 0 is the exit entry added in onCreateOptionsMenu.
		case 0:
			UiUtils.showExitDialog(this);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
