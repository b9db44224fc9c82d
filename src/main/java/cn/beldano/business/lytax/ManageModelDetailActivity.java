/*
 * Shows one item and lets the user enable or disable it. onCreate takes the item from the intent,
 * reloads server items from the database, and builds the title bar and DetailView. The click
 * listeners then either save built-in items to preferences directly or call manageModelProtocol,
 * whose reply arrives through onResult while this activity is registered as a listener. Both
 * onResult and the timeout go through DetailHandler, which dismisses the progress dialog and
 * reports the outcome.
 */
package cn.beldano.business.lytax;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.beldano.business.lytax.notify.ManageListener;
import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.MoreApp_UmTax;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

public class ManageModelDetailActivity extends BaseActivity implements ManageListener {

	DetailView detailView;
	TitleBar titleBar;
	UMTaxBean item = null;
	ProgressDialog progressDialog;
	/**
	 * The handler is bound to the looper of the thread that creates the activity, so codes posted
	 * from onResult are handled there.
	 */
	Handler handler = new DetailHandler(this);
	
	/**
	 * This is the key in the protocol's listeners map; if a second instance of this class
	 * registers, it replaces the first.
	 */
	String tag = getSimpleClassName();
			
	/**
	 * Writes 1 or -1 under the preference key of the built-in entry, which is the value
	 * addDefaultItems reads back. Ids outside the five cases write nothing.
	 */
	void saveState(UMTaxBean tax,boolean enabled) {
		SharedPreferences.Editor editor = app.preferences.edit();
		if (tax != null) {
			Logger.printToStdout("tax1:" + tax.getId());
			switch (item.getId()) {
			case 10001:
				// cnote
				if (enabled)
					editor.putInt(MoreApp_UmTax.prefKeys[0], 1);
				else
					editor.putInt(MoreApp_UmTax.prefKeys[0], -1);
				editor.commit();
				break;
			case 10002:
				if (enabled)
					editor.putInt(MoreApp_UmTax.prefKeys[1], 1);
				else
					editor.putInt(MoreApp_UmTax.prefKeys[1], -1);
				editor.commit();
				break;
			case 10004:
				if (enabled)
					editor.putInt(MoreApp_UmTax.prefKeys[3], 1);
				else
					editor.putInt(MoreApp_UmTax.prefKeys[3], -1);
				editor.commit();
				break;
			case 10005:
				if (enabled)
					editor.putInt(MoreApp_UmTax.prefKeys[4], 1);
				else
					editor.putInt(MoreApp_UmTax.prefKeys[4], -1);
				editor.commit();
				break;
			case 10006:
				if (enabled)
					editor.putInt(MoreApp_UmTax.prefKeys[5], 1);
				else
					editor.putInt(MoreApp_UmTax.prefKeys[5], -1);
				editor.commit();
				break;
			}
		}
	}

	/*
	 * 绑定基本信息
	 */
	private void bindItem(){
		
		titleBar.setTitle("功能定制设置");
		detailView.setTitle(item.getSCaption());
		detailView.setStartText(item.getSCaption());
		detailView.setDescription(item.getSMemo());
		
		int state = item.getLocalShowState();
		if(state == 0){
			detailView.showDisableButton();
			detailView.setStatus(true);
		}else if(state == 1){
			detailView.showEnableButton();
			detailView.setStatus(false);
		}

		byte[] icon = item.getImgbyte();
		detailView.setIcon(icon);//图标
	}
	
	public void registerActivity(){
		app.manageModelProtocol.listeners.put(tag, this);
	}
	
	public void unregisterActivity(){
		app.manageModelProtocol.listeners.remove(tag);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerActivity();
	}

	@Override
	protected void onDestroy() {
		unregisterActivity();
		// Removes any pending timeout so that no toast or finish fires after the page is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Server items (negative local type) are reloaded by id, so the show state reflects the
		// last saved value rather than the copy passed in.
		item = (UMTaxBean) getIntent().getSerializableExtra("ManageModelDetailActivity");
		if(item!=null){
			Logger.info("tax", "getIntent getLocalShowState:"+item.getLocalShowState());
		}
		if(item!=null&&item.getLocalItemType()<0){
			List list = MyApp.database.findAllByWhere(UMTaxBean.class, "id=="+item.getId());
			if(list!=null&& list.size()>0){
				item = (UMTaxBean) list.get(0);
				Logger.info("tax", "db getLocalShowState:"+item.getLocalShowState());
			}
		}
		if(item!=null){
			setLayoutResource(R.layout.activity_manamgemodel_detail);
			titleBar = new TitleBar(this);
			detailView = new DetailView(this,this);
			bindItem();
		}else{
			UiUtils.showShortToast(context, "解析数据异常");
			this.finish();
		}
	}

	@Override
	public void onResult(int requstCode, int resultCode) {
		// A result code of 0 flips the show state (0 to 1 or 1 to 0) and saves it before posting
		// code 1; any other result code posts 0.
		if(resultCode == 0){
			int state = item.getLocalShowState();
			item.setLocalShowState(state == 0?1:0);
			MyApp.database.update(item);
			handler.sendEmptyMessage(1);
		}else{
			handler.sendEmptyMessage(0);
		}
	}
	
	public void showProgress(String text){
		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(text);
		progressDialog.show();
	}
	
}
