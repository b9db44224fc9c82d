/*
 * Shows a WebView map for location sharing, with zoom buttons, pinch zoom and a send action in the
 * title bar. zoomLevel is the shared state: changeZoom and the touch listener change it and then
 * post message 0 to MapHandler, while message 1 carries limit text. onCreate wires the listeners,
 * uses the app's location client and runs LocationPollRunnable on a background thread while a
 * progress dialog is shown.
 */
package cn.beldano.um3.ui.message;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

/**
 * 位置共享的地图界面
 */
public class WebMapActivity extends BaseActivity{

	//变量定义
	TitleBar titleBar;
	WebView mapView;
	Button zoomOutButton,zoomInButton;
	ImageView marksImage;
	com.baidu.location.e locationClient;
	ProgressDialog progressDialog;

	int zoomLevel=17;
	int mapType=0;
	int screenDensity;
	int imageWidth, imageHeight;
	
	double latitude; //纬度

	boolean autoLocate=true;

	String address;
	//地图模式切换时需要用到的变量
	
	int touchMode;
	/**
	 * These are the named values for mapType: normal 0, satellite 1, traffic 2.
	 */
	public static int MODE_NORMAL=0, MODE_SATELLITE=1, MODE_TRAFFIC=2;
	
	float endSpacing;
	double longitude; //经度
	double startSpacing;

	//通过参数的变化来缩放地图
	public void changeZoom(boolean iszoomIn)
	{
		// Zooming in is allowed while the level is 18 or less, so the level can reach 19. Zooming
		// out is allowed while it is 14 or more, so it can drop to 13. For example, from the
		// starting level of 17, two zoom-ins reach 19 and a third posts the limit text.
		if(iszoomIn)
		{
			if(zoomLevel<=18)
			{
				zoomLevel++;
				handler.obtainMessage(0).sendToTarget();
			}
			else
			{
				handler.obtainMessage(1, "地图已到最大级别").sendToTarget();
			}
		}
		else
		{
			if(zoomLevel>=14)
			{
				zoomLevel--;
				handler.obtainMessage(0).sendToTarget();
			}
			else
			{
				handler.obtainMessage(1, "地图已到最小级别").sendToTarget();
			}
		}
	}
	//地址定位任务
	Runnable locateTask = new LocationPollRunnable(this);

	//获取地址信息
	Handler handler = new MapHandler(this) ;
	

	long locatePolls = 0;
	
	//两指之间的距离
	float spacing(MotionEvent event) {
		// Returns the distance between the first two pointers; the event must contain at least two
		// pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webmap);
		titleBar =  new TitleBar(this);
		titleBar.setTitle("位置");
		screenDensity = UiUtils.getDensityInt(context);
		mapView = (WebView) findViewByResource(R.id.webView);
		marksImage = (ImageView) findViewByResource(R.id.marks);
		hide(marksImage);
		zoomInButton = (Button) findViewByResource(R.id.btn_add);
		zoomOutButton = (Button) findViewByResource(R.id.btn_plus);
		this.progressDialog = new ProgressDialog(context);
		titleBar.setRightText("发送");
		titleBar.rightButton.setOnClickListener(new MapInfoClickListener(this));
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
		mapView.setWebChromeClient(new MapChromeClient(this));
		//添加触摸事件
		mapView.setOnTouchListener(new PinchZoomTouchListener(this));
		// The activity reuses the application's shared location client instead of creating its
		// own.
		locationClient = app.locationClient;
		app.setStarted(false);
		if(!locationClient.b())
		{
			//开启定位服务
			locationClient.c();
		}
		progressDialog.setMessage("正在定位...");
		// Locating runs off the UI thread, and the dialog is shown right after the thread starts.
		new Thread(locateTask).start();
		progressDialog.show();
	}
}
