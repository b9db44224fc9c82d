/*
 * Builds the feature customization screen, with enabled items in a top list and disabled ones in a
 * bottom list. Each onResume reloads server items from the database and appends the built-in
 * entries, whose visibility is kept in preferences. It then pushes both lists into adapters that
 * are created once, and sets each ListView to the full height of its rows. Row taps go to the
 * listeners wired in ManageModelListView, which index into topItems and bottomItems, so those
 * lists must match what the adapters were given.
 */
package cn.beldano.business.lytax;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.beldano.business.lytax.adapter.TaxBeanAdapter;
import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.MoreApp_UmTax;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ManageModelActivity extends BaseActivity {

	ManageModelListView contentView;
	TitleBar titleBar;
	TaxBeanAdapter topAdapter,bottomAdapter;
	List<UMTaxBean>topItems = new ArrayList<UMTaxBean>();
	List<UMTaxBean>bottomItems= new ArrayList<UMTaxBean>();
	
	/**
	 * Each id is startId plus the local type, so with 10000 the ids are 10001, 10002, 10004, 10005
	 * and 10006, the cases that saveState writes. A stored value of 0 (the default) or 1 puts an
	 * item in the top list, and -1 puts it in the bottom list.
	 */
	private void addDefaultItems(int startId){
		int localState = app.preferences.getInt(MoreApp_UmTax.prefKeys[0], 0);
		UMTaxBean item = new UMTaxBean();
		item.setId(startId+1);
		item.setSCaption("云记事本");
		item.setLocalItemType(1);
		if(localState>=0){
			item.setLocalShowState(0);
			topItems.add(item);
		}else{
			item.setLocalShowState(1);
			bottomItems.add(item);
		}
		
		localState = app.preferences.getInt(MoreApp_UmTax.prefKeys[1], 0);
		item = new UMTaxBean();
		item.setId(startId+2);
		item.setSCaption("文件夹");
		item.setLocalItemType(2);
		if(localState>=0){
			item.setLocalShowState(0);
			topItems.add(item);
		}else{
			item.setLocalShowState(1);
			bottomItems.add(item);
		}
		
		//4 feekback
		localState = app.preferences.getInt(MoreApp_UmTax.prefKeys[3], 0);
		item = new UMTaxBean();
		item.setId(startId+4);
		item.setSCaption("建议反馈");
		item.setLocalItemType(4);
		if(localState>=0){
			item.setLocalShowState(0);
			topItems.add(item);
		}else{
			item.setLocalShowState(1);
			bottomItems.add(item);
		}
		
		//5 download in
		localState = app.preferences.getInt(MoreApp_UmTax.prefKeys[4], 0);
		item = new UMTaxBean();
		item.setId(startId+5);
		item.setSCaption("推荐下载");
		item.setLocalItemType(5);
		if(localState>=0){
			item.setLocalShowState(0);
			topItems.add(item);
		}else{
			item.setLocalShowState(1);
			bottomItems.add(item);
		}
		
		// Unlike the others, this key defaults to -1 and needs a value above 0, so the about item
		// stays in the bottom list until it has been enabled once.
		localState = app.preferences.getInt(MoreApp_UmTax.prefKeys[5], -1);
		item = new UMTaxBean();
		item.setId(startId+6);
		item.setSCaption("关于");
		item.setLocalItemType(6);
		if(localState>0){
			item.setLocalShowState(0);
			topItems.add(item);
		}else{
			item.setLocalShowState(1);
			bottomItems.add(item);
		}
	}
	
	/**
	 * Both lists are reassigned to fresh query results on every call, so the built-in items are
	 * not appended twice across resumes.
	 */
	private void loadItems(){
		topItems = (List<UMTaxBean>) MyApp.database.findAllByWhere(UMTaxBean.class, "localShowState==0  And localItemType==-1");
		bottomItems = (List<UMTaxBean>) MyApp.database.findAllByWhere(UMTaxBean.class, "localShowState==1 And localItemType==-1");
		addDefaultItems(10000);
		refreshLists();
	}
	
	protected void onResume() {
		super.onResume();
		loadItems();
	}
	
	public void refreshLists(){
		if(topAdapter==null){
			topAdapter = new TaxBeanAdapter(context);
			contentView.topList.setAdapter(topAdapter);
		}
		if(bottomAdapter==null){
			bottomAdapter = new TaxBeanAdapter(context);
			contentView.bottomList.setAdapter(bottomAdapter);
		}
		topAdapter.setItems(topItems);
		bottomAdapter.setItems(bottomItems);
		topAdapter.notifyDataSetChanged();
		bottomAdapter.notifyDataSetChanged();
		fitListHeight(contentView.topList);
		fitListHeight(contentView.bottomList);
	}
	
	//调整ListView的高度
	public void fitListHeight(ListView lv){
		ListAdapter adapter = lv.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		int count = adapter.getCount();
		Logger.warn("getCount:"+count);
		for (int i = 0; i < count; i++) {
		    View listItem = adapter.getView(i, null, lv);
		    try {
		        // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
		        listItem.measure(0, 0);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    totalHeight += listItem.getMeasuredHeight();
		    Logger.debug("i:"+i+",MeasuredHeight:"+listItem.getMeasuredHeight()+",totalHeight:"+totalHeight);
		 
		}
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		int verticalBorderHeight = UiUtils.dipToPx(context, 18.0F);
		// One divider is counted per row. With 3 rows of 120 px, a 2 px divider and a 36 px
		// border, the height becomes 360 + 6 + 36 = 402.
		int diver = lv.getDividerHeight() * (adapter.getCount());
		params.height = totalHeight + diver + verticalBorderHeight;
		Logger.warn("change listview height:>>"+params.height+",totalHeight:"+totalHeight);
		if(params.height!=0) {
			((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
			lv.setLayoutParams(params);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setLayoutResource(R.layout.activity_manamgemodel);
		this.titleBar = new TitleBar(this);
		this.contentView = new ManageModelListView(this,this);
		this.titleBar.setTitle("功能定制");
	}

}
