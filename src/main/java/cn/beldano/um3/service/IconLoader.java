/*
 * Caches user icons in memory behind soft references, falls back to the SD card, and asks the
 * server through a single-thread executor. For normal ids, getIcon queues an IconRequestTask,
 * which uses iconBeans (loaded from the IconBean table at construction) to decide whether to send
 * a request. onAvatar then marks the umid as not updatable in both the database and memory, caches
 * the bitmap, and posts message 0 so IconHandler notifies every callback.
 */
package cn.beldano.um3.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.SparseArray;

import cn.beldano.um3.data.IconBean;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.protocol.PersonalInfoListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IconLoader implements PersonalInfoListener {

	MyApp app = MyApp.instance;

	static IconLoader instance = null;

	String TAG = "IconLoader";

	/**
	 * Soft references let the VM reclaim bitmaps under memory pressure, so a key that is present
	 * can still yield null.
	 */
	public HashMap<String, SoftReference<Bitmap>> softBitmaps = new HashMap<String, SoftReference<Bitmap>>();
	public HashMap<String, SoftReference<Bitmap>> softBitmapsAlt = new HashMap<String, SoftReference<Bitmap>>();
	public HashMap<String, IconCallback> callbacks = new HashMap<String, IconCallback>();
	
	
	IconUpdateListener listener;
	
	
	/**
	 * Per-user update flags keyed by umid; when an entry is missing, IconRequestTask creates one
	 * marked updatable and asks the server.
	 */
	SparseArray<IconBean> iconBeans = new SparseArray<IconBean>();

	Handler handler = new IconHandler(this);
	
	
	private ExecutorService executor;

	public static IconLoader getInstance() {
		if (instance == null)
			instance = new IconLoader();
		return instance;
	}
	
	private IconLoader(){
		app = MyApp.instance;
		
		
		// One worker thread, so icon requests run one at a time in submission order.
		executor = Executors.newFixedThreadPool(1);
		
		List<IconBean> beans = MyApp.database.findAll(IconBean.class);
		if(beans!=null){
			
			Logger.warn("IconBean size is " + beans.size());
			
			for(IconBean bean : beans){
				Logger.debug("DB", "get icon:" + bean.getUmid() + "，" + bean.getCanUpdate());
				iconBeans.put(bean.getUmid(), bean);
			}
		}else{
			Logger.warn("IconBean list is null ");
		}
	}
	
	private void requestIcon(final String uuid){
		
		
		executor.submit(new IconRequestTask(this, uuid));
	}
	
	
	public Bitmap getIcon(Context context, String uuid){

		return null;
	}
	
	public Bitmap getIcon(String uuid) {
		Logger.info("getIcon:"+uuid);
		Bitmap bitmap = null;
			// Ids "0", empty and "800" return null without queuing any request.
			if("0".equals(uuid) || StringUtils.isEmpty(uuid)){
				return bitmap;
			}
			if("800".equals(uuid)){
				return bitmap;
			}

			
		// The request is queued even when a bitmap is found below, which lets the task refresh
		// icons that are still flagged updatable.
		requestIcon(uuid);
		
		
		if (softBitmaps.containsKey(uuid)) {
			// 缓存中找得到头像
			bitmap = softBitmaps.get(uuid).get();
			if (bitmap != null) {
				Logger.warn("iconLoader", "缓存中有，返回内存图像:" + uuid);
			} else {
				// 缓存中找不到头像
				bitmap = loadFromSdCard(uuid);
			}
		} else {
			// 缓存中找不到头像
			bitmap = loadFromSdCard(uuid);
		}

		return bitmap;
	}
	
	public void clearListener(){
		
		listener = null;
	}

	
	
	
	public Bitmap getIcon(int uuid){
		
		return getIcon(uuid + "");
	}
	
	
	
	@Override
	public void onInfo(int umid, int statusCode, PersonalInfor info) {
	}

	@Override
	public void onAvatar(int umid, int statusCode, Bitmap bitmap) {
		// Only a zero status is handled; other codes leave the flags and the cache unchanged.
		if (statusCode == 0) {
			// 更新数据库icon状态为无更新
			List<IconBean> iconList = MyApp.database.findAllByWhere(IconBean.class,"umid==" + umid);
			
			IconBean bean = new IconBean();
			bean.setUmid(umid);
			bean.setCanUpdate(false);
			bean.setUpdateTime(System.currentTimeMillis());
			// An existing row for this umid is updated in place by reusing its id; otherwise a new
			// row is saved.
			if(iconList.size() > 0){
				bean.setId(iconList.get(0).getId());
				MyApp.database.update(bean);
			}else{
				MyApp.database.save(bean);
			}
			Logger.debug("MEM", "update canUpdate = false");
			// 更新内存icon状态
			iconBeans.put(umid, bean);
			
			
			Logger.warn("iconLoader", "得到" + umid + "的头像.");
			putIcon(umid + "", bitmap);
			handler.obtainMessage(0, umid, 0).sendToTarget();
		}
	}

	
	public void putIconBean(int umid, IconBean bean){
		
		iconBeans.put(umid, bean);
	}
	
	public void register(IconUpdateListener listener){
		this.listener = listener;
	}
	
	
	public void putIcon(String key, Bitmap bitmap) {
		softBitmaps.put(key, new SoftReference<Bitmap>(bitmap));
	}

	/**
	 * Returns null when the file is absent or loading throws; a hit is also stored in softBitmaps.
	 */
	public Bitmap loadFromSdCard(String uuid) {
		Bitmap bitmap = null;
		try {
			// 再从SD卡中找
			bitmap = MyApp.loadHeaderIcon(uuid);
			if (bitmap != null) {
				Logger.warn("iconLoader", "SD卡上有，取出到内存:" + uuid);
				putIcon(uuid +"", bitmap);
				return bitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
