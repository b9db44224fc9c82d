/*
 * An Android screen with two swipeable pages: a four-column grid of UMTaxBean items and a fixed
 * grid of eight menu entries. onCreate fills the item list with three built-in entries and builds
 * the pager, the tab cursor and both grids. onResume registers the activity as a tax-info
 * listener, and onPause removes it. Depending on the enterprise type, onResume may also reload
 * stored rows and ask the protocol for tax info. Results come back through onTaxInfo, which merges
 * them into localList, persists them through saveTax, and posts a debounced message 0 to the
 * handler.
 */
package cn.beldano.um3.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.um3.R;
import cn.beldano.um3.adapter.UmTaxGridAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.protocol.tax.TaxInfoCallback;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.enterprise.EnterpriseLoginDialog;
import cn.beldano.um3.ui.view.TitleBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MoreApp_AlumniRecord extends BaseActivity implements TaxInfoCallback {
	
	/**
	 * Set true at the end of onCreate and cleared by the first onPause, so onResume rebinds grids
	 * and listeners only on resumes after the first one.
	 */
	boolean firstLoad;

	//titleBar
	private TitleBar titleBar;

	//viewpager
	private AlumniRecordPagerAdapter pagerAdapter;
	
	private View gridPage;
	private View appPage;
	ViewPager viewPager;


	TextView alumniTab,systemTab;
	private final boolean initialized = true; 

	//cursor
	ImageView cursorImage;
	/**
	 * Pixel width of the decoded cursor bitmap; with cursorOffset it gives the cursor's position
	 * under the second tab.
	 */
	int cursorWidth;
	List<View> pageViews = new ArrayList<View>();
	/**
	 * Left margin that centres the cursor inside the left half of the screen, computed once in
	 * initCursor.
	 */
	int cursorOffset = 0;
	/**
	 * Page index the cursor is drawn for; initViews colours the tabs for 0, and onResume snaps the
	 * cursor right when it is 1.
	 */
	int currIndex = 0;

	// tax grid view
	GridView taxGrid;

	// app menu grid view
	GridView appGrid;

	SimpleAdapter appGridAdapter;

	public UmTaxGridAdapter taxAdapter;

	LinearLayout mainLayout;
	LinearLayout panelLayout;

	/**
	 * leftList is the list taxAdapter displays. reloadTaxList clears and refills it in place, so
	 * the adapter keeps seeing the same object.
	 */
	public List<UMTaxBean> leftList = new ArrayList<UMTaxBean>();
	public List<UMTaxBean> localList = new ArrayList<UMTaxBean>();
	/**
	 * Holds the three built-in entries from createDefaultTaxes, not data from the server.
	 */
	public List<UMTaxBean> serverList = new ArrayList<UMTaxBean>();

	/**
	 * True only for enterprise type 1; onTaxInfo tags incoming items with localItemType -1 when
	 * set and -2 otherwise.
	 */
	boolean localMode = false;

	/**
	 * Stays 0 until enterprise info is available in onCreate or onResume.
	 */
	int orgId = 0;

	/**
	 * Set in onCreate and onResume, and cleared in onPause and onDestroy, so it is non-null only
	 * while this activity is in front.
	 */
	public static MoreApp_AlumniRecord instance = null;

	/* 保存图片，返回文件路径 */
	private String saveImage(Bitmap bitmap, String name) {
		// Returns the absolute path of the written JPEG, or null when the bitmap is null, the file
		// can't be created, compress reports failure, or the write throws.
		if (bitmap == null) {
			return null;
		}
		// The current-millis prefix keeps repeated saves of the same caption from reusing one file
		// name.
		File imagefile = FileUtil.createFile(System.currentTimeMillis() + name);
		Logger.printToStdout("storeInSD imagefile " + (imagefile == null)
				+ "  name:" + name);
		if (imagefile == null) {
			return null;
		}
		try {
			FileOutputStream fos = new FileOutputStream(imagefile);
			boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); // 把位图输出到指定的文件中
			fos.flush();
			fos.close();
			if (!saved)
				return null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		Logger.printToStdout("imageFile.getName()==" + imagefile.getAbsolutePath());
		return imagefile.getAbsolutePath();
	}

	/**
	 * Builds three entries with ids startindex+1 to startindex+3 and localItemType 1, 2 and 3;
	 * called with 10000, so the ids are 10001, 10002 and 10003. Their positive types keep
	 * onTaxInfo's match, which needs localItemType <= 0, from ever touching them.
	 */
	private List<UMTaxBean> createDefaultTaxes(int startindex) {
		List<UMTaxBean> defaultTaxes = new ArrayList<UMTaxBean>();
		int n = startindex;
		
		{
			UMTaxBean bean = new UMTaxBean();
			bean.setId(n + 1);
			bean.setSCaption("云记事本");
			bean.setLocalItemType(1);
			defaultTaxes.add(bean);
		}
		
		{
			UMTaxBean bean = new UMTaxBean();
			bean.setId(n + 2);
			bean.setSCaption("文件夹");
			bean.setLocalItemType(2);
			defaultTaxes.add(bean);
		}

		{
			UMTaxBean bean = new UMTaxBean();
			bean.setId(n + 3);
			bean.setSCaption("云通讯录");
			bean.setLocalItemType(3);
			defaultTaxes.add(bean);
		}

		return defaultTaxes;
	}

	/**
	 * Returns visible rows (localShowState 0) for the given type, enterprise type and org, ordered
	 * by id, or whatever the query returns when nothing matches.
	 */
	private List<UMTaxBean> loadLocalTaxes(int localItemType, int enterpriseType, int orgId) {
		
		Logger.info("tax", "getlocalShowData localitemtype:"+localItemType
				+" enterprisetype:"+enterpriseType + " orgid:" + orgId);

		List<UMTaxBean> list = null;
		int ety = enterpriseType;
		// For type -2 the enterprise-type filter is forced to 0 regardless of the argument.
		if (localItemType == -2)
			ety = 0;
		list = db.findAllByWhere(UMTaxBean.class, "localShowState==0 And localItemType=="
						+ localItemType + "  And enterpriseType==" + ety
						+ "  And " + "orgid==" + orgId, "id");
		if (list != null && list.size() > 0) {
			Logger.info("tax", "tempList.size():" + list.size());
			for (int i = 0; i < list.size(); i++) {
				UMTaxBean bean = list.get(i);
				Logger.info("tax", "id:"+bean.getId()+" title:"+bean.getSCaption()
						+ "img[]:" + bean.getImgbyte()+" image:"+bean.getImage());
			}
		}
		return list;
	}

	/**
	 * Only type -1 reads stored rows; any other type leaves leftList with just the three built-in
	 * entries. Example: with 5 stored rows, type -1 gives 8 items, stored rows first.
	 */
	private void reloadTaxList(int localItemType, int enterpriseType) {
		leftList.clear();
		localList.clear();

		if (localItemType == -1) {
			List<UMTaxBean> list = loadLocalTaxes(localItemType, enterpriseType, orgId);
			if (list != null && list.size() > 0) {
				localList.addAll(list);
			}
			leftList.addAll(localList);
		}
		
		{
			// A new list replaces serverList on every call, then gets appended after the local
			// rows.
			serverList = createDefaultTaxes(10000);
			leftList.addAll(serverList);
		}
	}

	/**
	 * Looks up an existing row with the same id. A localShowState of 2 deletes that row and its
	 * image file. Any other state stores a fresh image, dropping the old file, or keeps the old
	 * path, then updates the row. With no existing row, the bean is saved as new.
	 */
	private void saveTax(UMTaxBean tax) {
		String filename = null;
		Logger.info("tax", "tax.getId():" + tax.getId());
		List<UMTaxBean> templist = null;
		UMTaxBean taxbean = null;

		templist = db.findAllByWhere(UMTaxBean.class, "id==" + tax.getId());

		if (templist != null) {
			Logger.info("tax", "SaveTax templist.size():" + templist.size());
			if (templist.size() > 0) {
				taxbean = templist.get(0);
			}
		}
		// 存image
		if (tax.getLocalShowState() != 2)
			filename = saveImage(
				BitmapFactory.decodeByteArray(tax.getImgbyte(), 0, tax.getImgbyte().length),
				tax.getSCaption() + ".jpg");
		
		Logger.info("tax", "filename:" + filename);
		if(filename!=null)
			tax.setImage(filename);

		if (taxbean != null) {
			if (tax.getLocalShowState() == 2) {
				Logger.info("tax", "taxdb delete tax.getid():" + tax.getId());
				db.deleteById(UMTaxBean.class, taxbean.getId0());
				// An empty path is used when no image is stored, so isFile is simply false.
				File file = new File(taxbean.getImage() != null ? taxbean.getImage() : "");
				boolean isfile = file.isFile();
				if (isfile) {
					isfile = file.exists();
				}
				if (isfile) {
					file.delete();
				}
			} else {
				if (filename != null) {
					Logger.info("tax", "filename:" + filename + "taxbean.getImage():"
							+ taxbean.getImage());
					File file = new File(taxbean.getImage());
					boolean isfile = file.isFile();
					if (isfile) {
						isfile = file.exists();
					}
					if (isfile) {
						file.delete();
					}
				} else if(filename == null) {
					// Without a new image, the previously stored path is carried over so the
					// update doesn't clear it.
					filename = taxbean.getImage();
					Logger.info("tax", "update set  image:" + filename);
					tax.setImage(filename);
				}

				// Copying id0 from the stored row makes db.update target that row rather than a
				// new one.
				tax.setId0(taxbean.getId0());
				Logger.info("tax", "taxdb update tax.getid():" + tax.getId()
						+ " tax.getImage():" + tax.getImage());
				db.update(tax);// update by id
			}

		} else {
			Logger.info("tax", "taxdb save tax.getid():" + tax.getId());
			db.save(tax);
		}
	}

	private void initCursor() {
		cursorImage = (ImageView) findViewById(R.id.cursor);
		Bitmap cursorBtm = BitmapFactory.decodeResource(getResources(), R.drawable.viewpage_line);
		cursorWidth = cursorBtm.getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int bmpw = cursorWidth;
		int screenW = dm.widthPixels;
		System.out.println("bmpw:" + bmpw + "screenW:" + screenW);

		// Centres the bitmap in the left half. Example: screenW 720 and bmpw 60 give (360 - 60) /
		// 2 = 150.
		cursorOffset = (screenW / 2 - bmpw) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		System.out.println("offset:" + cursorOffset);
		cursorImage.setImageMatrix(matrix);
	}

	private void initAppGrid() {
		appGridAdapter = new SimpleAdapter(context, buildAppMenuItems(),
				R.layout.item_grid_enterprise_or_personal_app, new String[] {
						"icon", "text" }, new int[] { R.id.icon, R.id.text });
		appGrid.setAdapter(appGridAdapter);
	}

	private void initTaxGrid() {
		if (taxAdapter != null) {
			taxGrid.setAdapter(taxAdapter);
		}
	}

	private void initAppGridListener() {
		appGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		appGrid.setOnItemClickListener(new AlumniRecordMenuClickListener(this));
	}

	private void initTaxGridListener() {
		taxGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		taxGrid.setOnItemClickListener(new AlumniRecordItemClickListener(this));
	}

	/**
	 * Produces one map per caption with keys text, icon and id, where id is the position.
	 * SimpleAdapter binds only icon and text. menuicon must be at least as long as menutext, which
	 * bounds the loop.
	 */
	private ArrayList<HashMap<String, Object>> buildAppMenuItems() {

		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

		String[] menutext = { "创建组织", "我的名片", "系统设置", "流量统计", "精品推荐", "建议反馈", 
				"推荐下载", "关于" };

		int[] menuicon = { 
				R.drawable.item_grid_appmore_create_org,
				R.drawable.item_grid_appmore_mypersonalinfor,
				R.drawable.item_grid_appmore_umset, 
				R.drawable.item_grid_appmore_flowstatistic,
				R.drawable.item_grid_appmore_recommend,
				R.drawable.item_grid_appmore_feedback, 
				R.drawable.item_grid_appmore_download_qrcode,
				R.drawable.item_grid_appmore_about };

		int menucount = menutext.length;

		for (int i = 0; i < menucount; ++i) { // for through the menu
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("text", menutext[i]);
			// A zero resource id is stored as a null icon.
			if (menuicon[i] != 0) {
				item.put("icon", menuicon[i]);
			} else {
				item.put("icon", null);
			}
			item.put("id", i);
			items.add(item);
		}
		return items;
	}

	/**
	 * Resets the list to the built-in entries and posts message 0 at once, without the 500 ms
	 * delay used in onTaxInfo.
	 */
	public void refreshList() {		
		reloadTaxList(-2, app.enterpriseType);
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_more_viewpage);
		instance = this;
		titleBar = new TitleBar(this);
		
		// db must be set before anything calls loadLocalTaxes or saveTax; onResume and onTaxInfo
		// both depend on it.
		db = EnterpriseDB.getDB(context);

		titleBar.setTitle("校友录");
		titleBar.setLeftVisible(false);
		titleBar.setRightVisible(true);
		
		if (app.enterpriseInfo != null) {
			orgId = app.enterpriseInfo.getOrgId();
			app.enterpriseType = EnterpriseDB.getEnterpriseType(orgId);
		}
		
		// Type -2 loads no stored rows here, so the first display shows only the built-in entries.
		reloadTaxList(-2, app.enterpriseType);

		// taxAdapter has to exist before initViews, because initTaxGrid skips binding when it is
		// null.
		taxAdapter = new UmTaxGridAdapter(leftList, instance);
		

		initCursor();
		initViews();
		firstLoad = true;
		Logger.printToStdout("MoreApp_AlumniRecord onCreate isfirstload:" + firstLoad);
	}

	@Override
	public void onBackPressed() {
		Logger.warn("onBackPressed", "MoreActivity onKeyPressed!");
		// Back leaves the whole app instead of returning to an earlier screen.
		UiUtils.exitApp(context);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the one onMenuItemSelected turns into the exit dialog.
		menu.add(0, 0, 0, R.string.exit);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			UiUtils.showExitDialog(this);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onDestroy() {
		Logger.printToStdout("MoreApp_AlumniRecord onDestroy isfirstload" + firstLoad);
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (firstLoad) {
			firstLoad = false;
		}
		Logger.printToStdout("MoreAppActivity_ViewPage_LX onPause isfirstload:" + firstLoad);

		instance = null;

		// The key matches the one used in onResume, so callbacks stop arriving while the screen is
		// paused.
		app.taxInfoProtocol.listeners.remove("MoreApp_AlumniRecord");
	}

	@Override
	protected void onResume() {
		super.onResume();

		Logger.printToStdout("MoreApp_AlumniRecord onResume isfirstload:" + firstLoad
				+ " currIndex:" + currIndex);
		app.taxInfoProtocol.listeners.put("MoreApp_AlumniRecord", this);
		instance = this;

		if (app.enterpriseLoggedIn) {
			
			// Relies on enterpriseInfo being non-null whenever enterpriseLoggedIn is true.
			orgId = app.enterpriseInfo.getOrgId();
			app.enterpriseType = EnterpriseDB.getEnterpriseType(orgId);
			
			Logger.printToStdout("onresume app.EnterpriseType:"+ app.enterpriseType);
			// Type 1 shows stored rows and asks the server only when tokenAuthEnabled is set, using
			// login type 3 and the user token. Type 2 always asks, using the saved login type and
			// key. Type 0, or being logged out, shows only the built-in entries.
			if (app.enterpriseType == 1) {
				reloadTaxList(-1, app.enterpriseType);
				taxAdapter.notifyDataSetChanged();
				localMode = true;
				if(MyApp.tokenAuthEnabled){
					String token = UMerCache.getInstance().getSelf().getToken();
					app.taxInfoProtocol.sendGetTaxInfor(orgId, UMerCache.getInstance().getSelf().getUserId(), (byte)0, 0, 0.0, 3,token);
				}
			} else if (app.enterpriseType == 2) {
				int loginType = app.loginType;
				String loginKey = app.loginUsername;
				app.taxInfoProtocol.sendGetTaxInfor(orgId, UMerCache.getInstance().getSelf().getUserId(), (byte)0, 0, 0.0, loginType,loginKey);
			} else if (app.enterpriseType == 0) {
				refreshList();
				localMode = false;
			}
		} else if (!app.enterpriseLoggedIn) {
			refreshList();
			localMode = false;
		}

		// On the resume right after onCreate, initViews has already done this binding; later
		// resumes redo it with the current adapters.
		if (!firstLoad) {
			initAppGrid();
			initTaxGrid();
			initAppGridListener();
			initTaxGridListener();

			firstLoad = false;
			if(currIndex==1){
				// Places the cursor at the same margin inside the right half. Example: 150 + 60 +
				// 150 = 360, which is 720 / 2.
				int targetOffset = cursorOffset + cursorWidth + cursorOffset;
				Animation cursorAnim = new TranslateAnimation(cursorOffset, targetOffset, 0, 0);
				cursorAnim.setFillAfter(true);
				// Zero duration with fillAfter makes the cursor jump to the second tab immediately
				// and stay there.
				cursorAnim.setDuration(0);
				cursorImage.startAnimation(cursorAnim);
			}
		}
		updateLoginButton();
	}

	public void initViews() {
		// The grid page is inflated first and the menu page second, so pageViews holds them as
		// index 0 and index 1.
		gridPage = getLayoutInflater().inflate(R.layout.umrecommend_grid_viewpage, null);
		appPage = getLayoutInflater().inflate(R.layout.app_more_viewpage_item, null);
		pageViews.add(gridPage);
		pageViews.add(appPage);

		viewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
		cursorImage = (ImageView) findViewById(R.id.cursor);
		
		alumniTab = (TextView) findViewById(R.id.main_btn1);
		systemTab = (TextView) findViewById(R.id.main_btn2);
		alumniTab.setText("校友录");
		systemTab.setText("系统管理");

		pagerAdapter = new AlumniRecordPagerAdapter(this);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new AlumniRecordPageListener(this));
		viewPager.setCurrentItem(0);

		if (currIndex == 0) {
			alumniTab.setTextColor(Color.parseColor("#005999"));
			systemTab.setTextColor(Color.parseColor("#333333"));
		}

		alumniTab.setOnClickListener(new AlumniRecordTab0ClickListener(this));
		systemTab.setOnClickListener(new AlumniRecordTab1ClickListener(this));

		// Both pages use the id app_gridlist, so each grid is looked up inside its own inflated
		// page rather than the activity.
		taxGrid = (GridView) gridPage.findViewById(R.id.app_gridlist);
		taxGrid.setNumColumns(4);

		appGrid = (GridView) appPage.findViewById(R.id.app_gridlist);
		appGrid.setNumColumns(4);
		mainLayout = (LinearLayout) appPage.findViewById(R.id.main);
		panelLayout = (LinearLayout) appPage.findViewById(R.id.panel);

		initAppGridListener();
		initTaxGridListener();
		initAppGrid();
		initTaxGrid();
	}
	
	FinalDb db;

	/**
	 * Only result 0 with a non-null tax is handled. A local entry with the same id and org is
	 * removed when the new localShowState is non-zero and replaced otherwise; anything else is
	 * appended. Every accepted tax is then persisted by saveTax.
	 */
	@Override
	public void onTaxInfo(int result, List<Object> tlist, UMTaxBean tax, int allcount, int pagecount) {
		Logger.info("MoreApp_UmTax", "MoreApp_AlumniRecord onGetTaxInfor result:" + result
				+ " allcount:" + allcount + " leftlist.size:" + leftList.size());

		if (result == 0 && tax != null) {
			// The tax is stamped with the current enterprise type and orgId before matching, so
			// the org comparison below is against the current org.
			tax.setEnterpriseType(app.enterpriseType);
			tax.setOrgid(orgId);
			if (localMode)
				tax.setLocalItemType(-1);
			else if (!localMode)
				tax.setLocalItemType(-2);

			if(localList.size()!=0){
				boolean isadd = true;
				for (int i = 0; i < localList.size(); i++) {
					UMTaxBean localTax = localList.get(i);
					if (localTax.getLocalItemType() <= 0&&tax.getId()== localTax.getId()&&tax.getOrgid() == localTax.getOrgid()) {
						//被赋值改变后，在同一个列表里
						if(tax.getLocalShowState()!=0){
							// The loop breaks right after removing, so the shifted indexes are
							// never visited.
							localList.remove(i);
						}else if(tax.getLocalShowState()==0){
							localList.set(i, tax);
						}
						isadd = false;
						Logger.info("protocol ", "11111111111111111111111111");
						// Dropping the pending message before reposting with a 500 ms delay
						// collapses a burst of callbacks into one message 0.
						handler.removeMessages(0);
						handler.sendEmptyMessageDelayed(0, 500);
						break;
					}
				}

				if (isadd) {
					localList.add(tax);
					Logger.info("protocol ", "adddddddddddddddddddddddd");
					handler.removeMessages(0);
					handler.sendEmptyMessageDelayed(0, 500);
				}
			}else{				
				localList.add(tax);	
				Logger.info("protocol ", "000000000000000000000000");
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 500);
			}
			saveTax(tax);
		}

	}


	private Handler handler = new AlumniRecordHandler(this);

	
	/**
	 * The right title button reads 注销 with the refresh listener when logged in, and 登录 with the
	 * retry listener otherwise.
	 */
	public void updateLoginButton() {
		if (app.enterpriseLoggedIn) {
			titleBar.setRightText("注销");
			titleBar.rightButton.setOnClickListener(new AlumniRecordRefreshClickListener(this));
		} else {
			titleBar.setRightText("登录");
			titleBar.rightButton.setOnClickListener(new AlumniRecordRetryClickListener(this));
		}
	}
	
	public void openAlumniRecord(){
		EnterpriseLoginDialog dialog = new EnterpriseLoginDialog(this.context);
		dialog.show();
		// Dialog.show does not block, so this runs before the user finishes the dialog and
		// reflects the login state at that moment.
		updateLoginButton();
	}

}
