/*
 * Shows a popup listing the personal address-book entry and then the organizations stored in the
 * database, and updates it as organization results arrive. show registers this object as a
 * listener, sends the request and starts a 15-second timeout. Each result goes through
 * onEnterpriseResult as message 1 to MenuHandler, which merges it into the shared enterprises list
 * through EnterpriseAdapter and resizes the popup. dismiss cancels pending messages, unregisters
 * and sets popup to null, so showing again needs a new instance.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.protocol.enterprise.GetEnterpriseCallback;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.data.backstage.DataBus.Type;
import cn.beldano.umlx.data.backstage.IntentCallback;

import java.util.ArrayList;
import java.util.List;

public class AddressPopupMenu  implements GetEnterpriseCallback{
 
	String tag="AddressPopupMenu";
	public PopupWindow popup;
	EnterpriseAdapter adapter;
	public List<EnterpriseSimpleBean> enterprises;
	public ListView list;
	Button button;
	MenuCallback callback=null;
	Context context;
	Intent intent=null;
	/**
	 * Created with no looper argument, so messages are handled on the thread that built the menu.
	 */
	Handler handler=new MenuHandler(this);
	IntentCallback receiver=new PopupResultReceiver(this);
	View anchor;
	int popupWidth,itemHeight,textHeight;//popup菜单宽度,item项范围高度，item项字体范围高度
	
	public void onEnterpriseResult(int type, int result,EnterpriseSimpleBean data) {
		// Only the bean is used; posting it moves the list change onto the handler's thread.
		handler.obtainMessage(1, data).sendToTarget();
	}
	
 
	
	public AddressPopupMenu(Context context){
		this.context=context;
		popupWidth=UiUtils.dipToPx(context, 200);
		itemHeight=UiUtils.dipToPx(context, 42);
		textHeight=UiUtils.dipToPx(context, 32);
		
		// The list must be filled before initView, which sizes the popup from its count.
		loadEnterprises();
		
		initView();
	}
	
 
	
	
	/**
	 * 加载组织信息
	 */
	private void loadEnterprises(){
		// Index 0 is always the personal entry with org id 0; database rows follow it.
		enterprises=new ArrayList<EnterpriseSimpleBean>();
		EnterpriseSimpleBean personal=new EnterpriseSimpleBean();
		personal.setOrgId(0);
		personal.setShortName("通讯录");
		enterprises.add(personal);
		
		//从数据库中读取组织信息
		List<EnterpriseSimpleBean> dlist=MyApp.database.findAll(EnterpriseSimpleBean.class);
		Logger.verbose("dlist size:"+dlist.size());
		if(dlist.size()>0){
			enterprises.addAll(dlist);
		}

	}
		
	private void initView(){
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout=inflater.inflate(R.layout.address_popup, null);

		popup=new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		// Below six entries the height is one extra row plus 20 px, e.g. 3 entries at 84 px each
		// give 84*4+20 = 356 px; from six on it is fixed at six rows.
		if(enterprises.size()<6){
			popup.setHeight(itemHeight*(enterprises.size()+1)+20);
		}else{
			popup.setHeight(itemHeight*6);
		}
		popup.setBackgroundDrawable(new BitmapDrawable());    
		popup.setAnimationStyle(-1);
		popup.setFocusable(true);
		
		list=(ListView)layout.findViewById(R.id.menu_list);
		button=(Button)layout.findViewById(R.id.btn);
		
		adapter=new EnterpriseAdapter(this, context);
		list.setAdapter(adapter);
		button.setOnClickListener(new CreateEnterpriseClickListener(this));//点击创建按钮
		popup.setOnDismissListener(new MenuDismissListener(this));
	}

	/**
	 * Clears pending messages first, so no late update or timeout toast follows the close. It is
	 * also reached from MenuDismissListener.
	 */
	public void dismiss(){
		handler.removeMessages(2);
		handler.removeMessages(1);
		handler.removeMessages(0);
		unregister();
		if(callback!=null){
			callback.close();
		}
		if(popup!=null){
			if(popup.isShowing()){
				popup.dismiss();
			}
			popup=null;
		}
	}
	
	/**
	 * Listeners are registered before the request so an early reply is caught. Message 2 fires
	 * after 15000 ms unless a result cancels it. The popup sits 72 dp from the top, centred.
	 */
	public void show(View anchor){
		register();	//注册组织信息处理
		MyApp.instance.protocolBi.getEnterprise.requestMyEnterprise();
		
		//开始等待组织信息返回，不超过15秒
		handler.sendEmptyMessageDelayed(2, 15*1000);
		
		int topMargin=UiUtils.dipToPx(context, 72);;
		popup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,topMargin);
		this.anchor=anchor;
	}
	
	public void setCallback(MenuCallback callback){
		this.callback=callback;
	}
	/**
	 * 注册组织信息监听
	 */
	void register(){
		// Stored under a fixed key that unregister removes by the same key.
		MyApp.instance.protocolBi.getEnterprise.listeners.put("clsName", this);
		if(UMService.instance!=null){
			// Data-bus results arrive through PopupResultReceiver, and only while the service
			// instance exists.
			UMService.instance.addDataBusListener(Type.AddressGetEnterpriseList, receiver);
		}
	}
	
	
	public void unregister(){
		MyApp.instance.protocolBi.getEnterprise.listeners.remove("clsName");
		if(UMService.instance!=null){
			UMService.instance.removeDataBusListener(Type.AddressGetEnterpriseList);
		}
	}


	@Override
	public void onEnterprise(int type, int action, EnterpriseSimpleBean enterprise) {
		
	}
	

}
