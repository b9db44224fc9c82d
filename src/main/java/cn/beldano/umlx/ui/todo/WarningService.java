package cn.beldano.umlx.ui.todo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.MainActivity;
import cn.beldano.umlx.bean.todo.LXTodoBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class WarningService extends Service {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running.
	 */
	public static WarningService instance;
	public NotificationManager notificationManager;
	Context context;
	
	FinalDb db;
	private MyApp app;
	
	String tag = "";
	String title = "待办事宜提醒";
	public int warnCount = 0;
	String warnMessage = "你有" + warnCount + "条待办消息";
	
	/**
	 * 时间间隔
	 */
	long checkInterval = 300000;//5分钟跑一次
	
	Handler handler = new WarningHandler(this);
	
	
	
	private SimpleDateFormat dateFormat = new  SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	/**
	 * 定时器，定时去进行检测待办
	 */
	Runnable checkRunnable = new WarningTickRunnable(this);
	
	
	void checkTodoWarnings(int tag){
		List<LXTodoBean> list = MyApp.database.findAllByWhere(LXTodoBean.class, " status==0");
		if(list != null && list.size() > 0){
			LXTodoBean temp = null;
			LXTodoBean ltb;
			long result = 0;
			int temp_tag = 0;
			int t_tag = 0;
			warnCount = 0;
			for(int i=0;i<list.size();i++){
				ltb = list.get(i);
				t_tag = 0;
				if(ltb != null && (ltb.getWarn1() > 0 || ltb.getWarn2() > 0 || ltb.getWarn3() > 0)){
					long current_datetime = System.currentTimeMillis();
					//结束和当前的datetime之差
					result = ltb.getEnddate() - current_datetime;
					int intervalDays = (int) Math.round((dayStart(ltb.getEnddate()) - dayStart(current_datetime)) / 86400000.0);//相隔天数
					if(result > 0){
						Logger.info("warnservice", "result >0:" + result + "ltb.getEnddate():" + ltb.getEnddate()
								+" curentTime:" + current_datetime + " intervalDay:" + intervalDays
								+ " \n entity:" + ltb.getEntityString());
						if(intervalDays == 3){
							t_tag = 1; //三天后到期
						}else if(intervalDays == 1){
							t_tag = 2;//一天后到期
						}
						// The window is one hour plus or minus one check interval, open at both
						// ends. With checkInterval 300000 it accepts results from 3300002 to
						// 3899998 ms, about 55 to 65 minutes before the end.
						if(3600000 - checkInterval + 1 < result && result < 3600000+checkInterval-1){
							
							t_tag = 3; //一小时后到期
						}
						Logger.info("warnservice", "tag:"+t_tag+" result:"+result + " ltb date:" + dateFormat.format(new Date(ltb.getEnddate())));
						if(t_tag > 0){
							
							if(ltb.getWarn1() > 0){
								if(t_tag == 1){
									if(ltb.getHaswarn1() == 0){
										temp = ltb;
										//有warn
										temp_tag = 4;
										warnCount ++;
										t_tag = temp_tag;
									}
								}
								
							}
							
							if(ltb.getWarn2() > 0){
								if(t_tag == 2){
									if(ltb.getHaswarn2() == 0){
										temp = ltb;
										//有warn
										temp_tag = 5;
										warnCount ++;
										t_tag = temp_tag;
									}
								}
							}
							
							if(ltb.getWarn3() > 0){
								if(t_tag == 3){
									if(ltb.getHaswarn3() == 0){
										temp = ltb;
										//有warn
										temp_tag = 6;
										warnCount ++;
										t_tag = temp_tag;
									}
								}
							}
							
							
							Logger.info("warnservice", "temp_tag:"+temp_tag);
							
						}
						
					}
				}
			}
			
			if(temp != null){
				Message msg =  handler.obtainMessage();
				msg.what = 0;
				msg.arg1 = temp_tag;
				msg.obj = temp;
				msg.sendToTarget();
			}
		}
	}
	
	/**
	 * Returns midnight of the given instant's day in the default time zone.
	 */
	private static long dayStart(long millis){
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
	
	public static void start(Context context){
		Logger.warn("startWarnningService==========================>>>>>>>>");
		Intent intent = new Intent(context,WarningService.class);
		
		context.startService(intent);
	}
	/**
	 * Returns the short name of the first enterprise row with this orgId, or an empty string when
	 * no row matches.
	 */
	final String getEnterpriseShortName(int orgid){
		List list = db.findAllByWhere(EnterpriseSimpleBean.class, "orgId=="+orgid);
		if(list != null && list.size() > 0){
			EnterpriseSimpleBean esb = (EnterpriseSimpleBean) list.get(0);
			return esb.getShortName();
		}
		return "";
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.printToStdout("定时service begin>>>>>>>>>>>>>>>>>>");
		
		// The first check is only queued here. It runs checkInterval after creation, on the
		// handler's thread.
		handler.postDelayed(checkRunnable, checkInterval);
		
		context = this;
		instance = this;
		
		app = MyApp.instance;
		
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		// getEnterpriseShortName reads this enterprise database; checkTodoWarnings reads
		// MyApp.database instead.
		db = EnterpriseDB.getDB(context);
		title = getString(R.string.app_name);
	}
	
	/**
	 * When the main service is running, clears its notifications so only the reminder remains.
	 */
	public void stopUmService(){
		if(UMService.instance != null){
			UMService.instance.dismissNotification();
			UMService.instance.cancelAllNotifications();
		}
	}
	/**
	 * line1 is the ticker text, line2 and line3 are the title and body of the custom view, and
	 * noticeCount fills the count label.
	 */
	public void showNotification(String line1, String line2, String line3, int noticeCount) {
		// Nothing is shown unless notifications are enabled and loginType is 0.
		if (this.app.isBell && this.app.loginType == 0){
			
			Notification notification = new Notification(R.drawable.ic_launcher_notice,  line1, System.currentTimeMillis());
			RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_view);
			remoteViews.setTextViewText(R.id.warn_count,   "(有"+noticeCount +"条待办)");
			remoteViews.setTextViewText(R.id.title, line2);

			remoteViews.setTextViewText(R.id.content, line3);
			notification.contentView = remoteViews;
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			if (this.app.isBell) {
				notification.defaults = Notification.DEFAULT_SOUND;
			}

			if (this.app.isVibrate) {
				notification.vibrate = new long[] { 0, 100, 200, 300, 400, 500 };
			}
			
			
			int noticeTAG=1026;
			
			Intent intent = new Intent(this, MainActivity.class);
			// The extra and the single-top and new-task flags are added only while
			// MainActivity.instance is set.
			if(MainActivity.instance != null){
				
				intent.putExtra("noticeTAG", 1026);

				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			notification.contentIntent = PendingIntent.getActivity(this, 0, intent, noticeTAG);
			
			stopUmService();
			
			// 发出这个通知
			this.notificationManager.cancel(noticeTAG);
			// Using the fixed id 1026 means a new reminder replaces the old one, and
			// cancelNotification removes it by the same id.
			this.notificationManager.notify(noticeTAG, notification);
			// Set back to false by cancelNotification.
			UMService.hasTempNotificationShown = true;
		}
	}
	public void cancelNotification() {
		UMService.hasTempNotificationShown = false;
		this.notificationManager.cancel(1026);
	}
	
	/**
	 * Removes the queued check so no further check runs after the service is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(checkRunnable);
		instance = null;
	}
	
	@Override
	public void onLowMemory() {
		
		super.onLowMemory();
	}

	
}
