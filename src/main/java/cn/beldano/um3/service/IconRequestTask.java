/*
 * Decides on the executor thread whether to ask the server for one user's avatar. Before each
 * request it registers the loader as the protocol listener, so onAvatar receives the reply.
 */
package cn.beldano.um3.service;

import cn.beldano.um3.data.IconBean;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;

class IconRequestTask implements Runnable{

	final IconLoader loader;
	private final String uuid;
	
	IconRequestTask(IconLoader loader, String uuid){
		this.loader = loader;
		this.uuid = uuid;
	}
	
	@Override
	public void run() {
		try {
			
			// A non-numeric id throws NumberFormatException, which the catch below prints and
			// ignores.
			int iUuid = Integer.parseInt(uuid);
			
			if (iUuid<= 0) {
				Logger.warn("iconLoader", "uuid=" + iUuid + ",非法");
				return;
			}
			if (iUuid == 800) {
				Logger.warn("iconLoader", "不更新800头像");
				return;
			}
			

			// When an entry exists, a request is sent only if its canUpdate flag is true.
			IconBean bean = loader.iconBeans.get(iUuid);
			if (bean != null) {
				
				Logger.warn("iconLoader", "查到数据库缓存状态" + iUuid);
				// 有，可更新或者不可更新
				if (bean.getCanUpdate()) {
					Logger.warn("iconLoader", "向服务器发起头像申请:" + iUuid);
					MyApp.instance.personalInfoProtocol.listeners.put("iconLoader", loader);
					// 向服务器申请头像
					MyApp.instance.personalInfoProtocol.requestInfo(1, iUuid);
				} else {
					// 不可更新
					Logger.warn("iconLoader", iUuid + "头像状态为不更新，主动忽略.");
				}

			} else {

				Logger.warn("iconLoader", "数据库没有状态标识，向服务器发起头像申请:" + iUuid);
				// 没有，假设有更新，需要向服务器申请
				
				IconBean bean2 = new IconBean();
				bean2.setUmid(iUuid);
				bean2.setCanUpdate(true);
				loader.iconBeans.put(iUuid, bean2);
				MyApp.database.save(bean2);
				
				MyApp.instance.personalInfoProtocol.listeners.put("iconLoader", loader);
				Logger.info(loader.TAG, "发起头像请求:" + iUuid);
				MyApp.instance.personalInfoProtocol.requestInfo(1, iUuid);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
