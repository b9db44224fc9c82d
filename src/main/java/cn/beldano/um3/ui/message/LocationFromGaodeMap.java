/*
 * A map screen with two modes, chosen by the "isfrom_adapter_item" intent extra. In send mode the
 * user picks a location and sends it as a chat message. In view mode it shows a received location
 * with a fixed marker. Coordinates arrive as intent extras and are kept in the latitude/longitude
 * fields, which updateMarker, saveLocationMessage and the geocoding threads all read or write.
 * Background threads turn a coordinate into a readable address in the shared address field, then
 * report back through handler. The popup is built in initPopup, dropped in onPause and rebuilt in
 * onResume, so showPopup depends on that order.
 */
package cn.beldano.um3.ui.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MessageDB;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.view.TitleBar;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class LocationFromGaodeMap extends com.amap.mapapi.map.c{

	Context context;
	TextView centerLayerView;
	TextView addressView;
	ProgressBar progressBar;
	TextView popupStateView,popupTextView;
	TitleBar titleBar;
	MapView mapView;
	String address;
	boolean fromAdapterItem;
	Point anchorPoint;//气泡锚点
	/**
	 * Defaults that onCreate overwrites from the "Latitude"/"Lontitude" extras, or resets to these
	 * same values when app.locationMode is not 0.
	 */
	double latitude = 36.067082, longitude = 120.38264;//坐标
	GeoPoint geoPoint;//位置坐标封装类
	com.amap.mapapi.a.a locator;
	boolean loading=true;
	long locatePolls=0;
	public PopupWindow popupWindow;
	com.amap.mapapi.map.d mapController;
	MyApp app;
	/**
	 * Results from the geocoding threads are sent here as message 1, so UI work leaves the worker
	 * thread.
	 */
	Handler handler = new LocationMessageHandler(this);
	int umId;
	ProgressDialog progressDialog;
	String contactNumber,contactName;
	
	
	/**
	 * 保存发送位置消息
	 * @param id
	 * @param addressInfo
	 */
	final void saveLocationMessage(int id,String addressInfo,String number,String caption,String loc,double latitude,double longitude) {
		// The detail row is written before the list row and before the network send, so the
		// message is stored locally even if sending fails.
		MessageDetailDB msgDetail=new MessageDetailDB(context);
		msgDetail.open();
		msgDetail.addDetail(6000, loc, System.currentTimeMillis(), addressInfo, 1, caption, "", id);
		msgDetail.close();
		
		MessageDB msgList=new MessageDB(context);
		// For id 800 the list entry shows app.secretaryName rather than the address.
		if(id==800)
			addressInfo=app.secretaryName;
		String listCaption="[位置]";
		msgList.open();
		msgList.addMessage(number, addressInfo, listCaption, System.currentTimeMillis(), 0, id, false,0);
		msgList.close();
		
    	ArrayList<String> coordinates= new ArrayList<String>();
    	coordinates.add(String.valueOf(latitude));
    	coordinates.add(String.valueOf(longitude));
    	// Coordinates travel as strings in the extension list, latitude first and then longitude.
    	app.messageProtocol.sendMessageWithExt(id, app.messageId, loc, (byte)5, coordinates);
		// Incremented after each send so the next outgoing message gets a new id.
		app.messageId ++;
	}
	
	/**
	 * 反地址编译
	 * @param lat
	 * @param lotitude
	 */
	final void reverseGeocode(double lat, double lotitude) {

		// Runs on a new thread because the lookup does network I/O, which would block the UI
		// thread.
		new Thread(new LocationQueryTask(this,lat,lotitude)).start();
	}
	
	/**
	 * 更新地图marker
	 */
	final void updateMarker() {
		//获取地图上所有的覆盖物
        List<com.amap.mapapi.map.s> mapOverlays = mapView.getOverlays();

        //实例化自定义的Drawable对象，该对象将在地图上进行绘制
        Drawable marker = getResources().getDrawable(R.drawable.da_marker_green);
        MarkerOverlay markerOverlay = new MarkerOverlay(this, marker,this);
        
        //将地图的视图中心定位到该点
        com.amap.mapapi.map.d mapController = mapView.getController();
        // Converts degrees to integer millionths, truncating. For example, 36.067082 becomes
        // 36067082.
        GeoPoint point = new GeoPoint((int)((latitude)*1E6), (int)(longitude *1E6));
        mapController.b(point);
        
        //将自定义的Drawable添加到OverlayItem
        markerOverlay.addItem(new OverlayItem(point, "", "henbshua"));

        // Only the first overlay is removed, so repeated calls replace one marker and do not stack
        // them.
        if (mapOverlays.size()>=1) {
        	//如果地图上有覆盖物，则先清除原有覆盖物
            mapOverlays.remove(0);
        }
        // A marker is added only in view mode. In send mode the old overlay is cleared and none is
        // added.
        if(fromAdapterItem)
        	mapOverlays.add(markerOverlay);
        
	}
	
	
	/**
	 * Blocks on an HTTP request to the Google geocoding service, so it must run off the UI thread.
	 * Only the first result's formatted_address is used. A status other than "OK", or any
	 * exception (network or JSON), is logged or ignored, leaving address unchanged and posting
	 * nothing.
	 */
	final void queryGoogleAddress(double lat, double lotitude) {
		String url = "http://maps.google.com/maps/api/geocode/json?latlng="
			+ String.valueOf(lat) + "," + String.valueOf(lotitude)+"&language=zh-CN&sensor=false";
		Logger.printToStdout("json url:" + url);
		HttpPost post = new HttpPost(url);
		try {
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			String result = EntityUtils.toString(entity);
			JSONObject jasonObject = new JSONObject(result);
			String status = (String) jasonObject.get("status");
			if (status.equals("OK")) {
				JSONArray jsonArray = jasonObject.getJSONArray("results");
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				address = jsonObject.getString("formatted_address");
				handler.obtainMessage(1).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void initPopup(){
		popupWindow = new PopupWindow(context);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popupcontent, null);
		popupStateView = (TextView)view.findViewById(R.id.tv_recordstate);
		popupStateView.setVisibility(View.GONE);
		popupTextView = (TextView)view.findViewById(R.id.recordtext);
		Logger.printToStdout("view:"+view);
		popupWindow.setContentView(view);
		// Touches outside the popup are handled only in view mode. In send mode the popup stays
		// put while the map is used.
		if(fromAdapterItem)
			popupWindow.setOutsideTouchable(true);
		else
			popupWindow.setOutsideTouchable(false);
	}

	public void fetchLocation(double lat, double lotitude) {
		new Thread(new ReverseGeocodeTask(this,lat,lotitude)).start();
	}
	
	
	void showPopup(View v,String text){
		int[] pos = new int[2];
		int windowheight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		int windowwidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		Logger.printToStdout("windowheight:"+windowheight+"postion:"+pos[0]+" pos:"+pos[1]);
		// The popup is the screen width less 50 px, with a fixed height of 80 px.
		int popwidth = windowwidth-50;
		popupWindow.setHeight(80);
		popupWindow.setWidth(popwidth);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(0);
		int padding_x=15;
		popupTextView.setText(text);
		// Without an anchor the popup is centred, shifted 25 px up.
		if(anchorPoint == null){
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, -25);
		}else{
			if(windowwidth>0)
				padding_x = (windowwidth-popwidth)*anchorPoint.x/windowwidth;
			popupWindow.showAtLocation(v, Gravity.TOP, padding_x,anchorPoint.y-12);
		}
	}
	
	/**
	 * Only configures the dialog. The caller must call show() itself, as onCreate does.
	 */
	public void showProgress(String title,String msg) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setTitle(title);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gaodemap);
		context=this;
		app=MyApp.instance;
		latitude=getIntent().getDoubleExtra("Latitude", 36.067082);
		longitude=getIntent().getDoubleExtra("Lontitude", 120.38264);
		address=getIntent().getStringExtra("addressinfor");
		fromAdapterItem=getIntent().getBooleanExtra("isfrom_adapter_item", false);
		contactName=getIntent().getStringExtra("name");
		contactNumber=getIntent().getStringExtra("number");
		umId=getIntent().getIntExtra("umid", 0);
		centerLayerView = (TextView) findViewById(R.id.centerlocationlayer);
		addressView = (TextView) findViewById(R.id.addressinfor);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		mapView = (MapView) findViewById(R.id.main_mapView);
		mapView.setBuiltInZoomControls(true);
		locator= new com.amap.mapapi.a.a(this);

		//TitleBar 显示，设置标题，确定按钮
		titleBar = new TitleBar(this);
        titleBar.setTitle("位置");
        mapView.setBuiltInZoomControls(true);
        mapController = mapView.getController();
        if (fromAdapterItem==true) {
			mapController.c(16);
		}else {
			mapController.c(18);
		}
        
		progressDialog=new ProgressDialog(context);
		Logger.printToStdout("myLatitude:" + latitude
				+ " myLongitude: " + longitude);
		initPopup();
		// Send mode. If app.locationMode is 0, a position fix is polled in the background behind a
		// progress dialog. Otherwise the default coordinates are used straight away.
		if(!fromAdapterItem){
			
	        titleBar.setRightText("发送");
	        titleBar.rightButton.setOnClickListener(new SaveLocationClickListener(this));
	        
			if(app.locationMode==0){
				new Thread(locationRunnable).start();
				showProgress("提示","正在获取位置,请稍候...");
				progressDialog.show();
			}else {
				latitude=36.067082;
				longitude=120.38264;
				updateMarker();
			}
			mapView.a(new MapChangeListener(this));
		}else{
			centerLayerView.setVisibility(View.GONE);
			addressView.setVisibility(View.GONE);
			updateMarker();
			handler.obtainMessage().what=1;
			handler.sendEmptyMessageDelayed(1, 2000);
		}
		

	}
	
	
	/**
	 * Field initialisers run during construction, so this task already exists when onCreate starts
	 * it.
	 */
	Runnable locationRunnable =new LocationPollingTask(this);
	

	@Override
	protected void onDestroy() {
		// Stops the shared location client that the polling task may have started, so it does not
		// outlive the screen.
		if(app.locationClient.isStarted())
			app.locationClient.stop();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Dropped on every pause and rebuilt in onResume.
		popupWindow.dismiss();
        popupWindow = null;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		if(popupWindow==null)
			initPopup();
		super.onResume();
	}
	
}
