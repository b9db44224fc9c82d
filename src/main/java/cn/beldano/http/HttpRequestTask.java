/*
 * Performs one queued request on an HTTPUtils pool thread and delivers its result. run adds auth
 * parameters to the URL through TaxTplRouter and calls HTTPUtils.httpGet or httpPost according to
 * type. It then looks up the owner's listener by key and calls onResponse with the flag and the
 * response, which may be null. When no listener is registered, the key is removed and the result
 * is dropped.
 */
package cn.beldano.http;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.business.lytax.tpl.TaxTplRouter;
import cn.beldano.http.HTTPUtils.RequestType;
import cn.beldano.um3.toolKits.Logger;

import java.util.HashMap;

class HttpRequestTask implements Runnable {
		private final int key;
		private final RequestType type;
		private final String url;
		private final HashMap params;
		private final int flag;
		private final String charset;
		
		final HTTPUtils owner;
		HttpRequestTask(HTTPUtils owner, int key, RequestType type, String url, HashMap params,int flag,String charset){
			this.owner=owner;
			this.key = key;
			this.type = type;
			this.url = url;
			this.params = params;
			this.flag = flag;
			this.charset = charset;
		}

		@Override
		public void run() {
			Logger.info("NetHolder request exec:hashCode="+key+",type="+type+",url="+url+",param="+params+",flag="+flag);
			HttpResponse2 response = null;
			// Set just before the callback, so a listener that throws is not called a second time
			// from the catch block.
			boolean delivered = false;
			try{
				String originUrl = url;
				String realUrl = TaxTplRouter.appendAuthParams(url);
				Logger.warn("realUrl:"+realUrl);
				switch(type){
				case HttpClientGet:
					response = HTTPUtils.httpGet(realUrl, params);
					break;
				case HttpClientPost:
					response = HTTPUtils.httpPost(realUrl, params, charset);
					break;
				// No request is made for these types, so response stays null.
				case HttpConnectionGet:
					
					break;
				case HttpConnectionPost:
					
					break;
				}
				
				
				if(response!=null){
					Logger.info(ReflectUtil.dumpFields(response));
				}
				
				if(owner.listeners.get(key)!=null){
					Logger.info(key+" callBack.");
					delivered = true;
					owner.listeners.get(key).onResponse(flag, response);
				}else{
					Logger.info("can't find the "+key+" callBack event.");
					owner.listeners.remove(key);
				}
				
			}catch(Exception e){
				e.printStackTrace();
				if(!delivered && owner.listeners.get(key)!=null){
					owner.listeners.get(key).onResponse(flag, response);
				}
			}
		}

	}
