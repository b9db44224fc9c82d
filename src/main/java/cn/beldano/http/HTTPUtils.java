/*
 * Runs HTTP GET and POST requests off the caller's thread and hands each result to a callback
 * picked by an int key. The send overloads wrap a request in an HttpRequestTask and submit it to a
 * shared pool. That task calls the blocking static httpGet or httpPost and then looks its key up
 * in listeners. Keys are usually a Context's hashCode, so the listener must be registered under
 * the same Context before the task finishes, or the result is not delivered. httpGet and httpPost
 * build a new DefaultHttpClient per call and return null when they catch an exception.
 */
package cn.beldano.http;

import android.content.Context;
import android.util.SparseArray;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HTTPUtils {
	public static HTTPUtils instance = null;
	
	/**
	 * Pool of 100 threads shared by every request from this singleton; further submissions wait in
	 * the executor's queue until a thread is free.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(100);
	
	/**
	 * Package-private so HttpRequestTask can read it from its pool thread; holds one listener per
	 * key, and putting a second listener under a key replaces the first.
	 */
	SparseArray<HttpListener> listeners = new SparseArray<HttpListener>();
	
	/**
	 * HttpConnectionGet and HttpConnectionPost are accepted by send, but HttpRequestTask makes no
	 * request for them and delivers a null response.
	 */
	public enum RequestType {
		HttpClientGet, HttpClientPost, HttpConnectionGet, HttpConnectionPost,
	}
	
	private HTTPUtils(){
		
	}
	
	public static HTTPUtils getInstance(){
		if(instance == null){
			instance = new HTTPUtils();
		}
		return instance;
	}
	
	/**
	 * 发送http get请求，使用httpclient
	 * @param url
	 * @param requestParams
	 * @return
	 */
	public static HttpResponse2 httpGet(String url, HashMap<String, String> requestParams) {
		
		Logger.info("httpClientSendGet:"+url);
		// Appends the parameters as a URL-encoded query: the first pair starts with ? unless the
		// URL already has one, and every later pair starts with &. For example /a with {q: a b}
		// becomes /a?q=a+b, while /a?x=1 becomes /a?x=1&q=a+b. Pair order follows HashMap
		// iteration, not insertion order.
		if (requestParams != null && requestParams.size() > 0) {
			String currParam="";
			// 构建请求参数
			Iterator<String> iterator = requestParams.keySet().iterator();			
			while (iterator.hasNext()) {
				String name = iterator.next();
				if(url.contains("?") || currParam.length() > 0){
					currParam+="&"+encode(name)+ "="+encode(requestParams.get(name));
				}else{
					currParam += "?" + encode(name) + "=" + encode(requestParams.get(name));
				}
				
			}
			url+=currParam;
		}
		HttpResponse2 response = new HttpResponse2();
		response.setUrl(url);
		String result = "";
		Logger.warn("httpClientGet to " + url);
		
		// 创建httpget.
		HttpGet httpget = new HttpGet(url);
		HttpClient httpclient = new DefaultHttpClient();
		
		try {
			// 执行get请求.
			org.apache.http.HttpResponse rsp=httpclient.execute(httpget);
			int httpCode=rsp.getStatusLine().getStatusCode();
			response.setStatusCode(httpCode);
			// Only a 200 status reads the body; other statuses keep the empty body alongside the
			// status code stored above.
			if (rsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = rsp.getEntity();
				result = EntityUtils.toString(entity);
				response.setBody(result);
				
			}
			return response;
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, releasing the connections of the client created
			// for this one call.
			httpclient.getConnectionManager().shutdown();
		}
		// Reached only after an exception, so callers and listeners must handle a null response.
		return null;
		 
	}
	
	/**
	 * 发送http post请求
	 * @param action
	 * @param requestParams 请求参数
	 * @param charsetName encodeCharset
	 * @return
	 */
	public static HttpResponse2 httpPost(String action, HashMap<String, String> requestParams, String charsetName) {
		HttpClient httpclient = new DefaultHttpClient();
		// 创建httppost
		try {
			HttpResponse2 response = new HttpResponse2();
			HttpPost httppost = new HttpPost(action);
			List<NameValuePair> params = new ArrayList();
			if (requestParams != null) {
				Iterator<String> iterator = requestParams.keySet().iterator();			
				while (iterator.hasNext()) {
					String name = iterator.next();
					params.add(new BasicNameValuePair(name, requestParams.get(name)));
				}
			}
			// charsetName encodes the form fields; an unsupported name throws here and the method
			// returns null.
			httppost.setEntity(new UrlEncodedFormEntity(params, charsetName));
			// params[]为请求参数，利用ArrayList类实例化params,然后利用BasicNameValuePair类一个个的加入进去。

			org.apache.http.HttpResponse rsp = httpclient.execute(httppost);
			int httpCode=rsp.getStatusLine().getStatusCode();
			response.setStatusCode(httpCode);
			if (httpCode== HttpStatus.SC_OK) {
				HttpEntity entity = rsp.getEntity();
				String result = EntityUtils.toString(entity);
				response.setBody(result);
			}
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}
		
	/**
	 * 执行http任务
	 * @param key 网络请求唯一标示，通过该标示能够找到对应的回调接口
	 * @param type http方法 get/post
	 * @param url
	 * @param params 请求参数
	 * @param flag
	 */
	public void send(int key, RequestType type, String url, HashMap<String, String> params,int flag) {
		// Defaults the charset to utf-8, which only the POST path uses.
		send(key, type, url, params, flag,"utf-8");
	}
	
	/**
	 * 执行http任务
	 * @param key 网络请求唯一标示，通过该标示能够找到对应的回调接口
	 * @param type http方法 get/post
	 * @param url
	 * @param params 请求参数
	 * @param flag
	 * @param charsetName
	 */
	public void send(int key, RequestType type, String url, HashMap<String, String> params,int flag,String charsetName) {
		HttpRequestTask task = new HttpRequestTask(this, key, type, url,
				params,flag,charsetName);
		
		// Returns at once; the listener is later called on the pool thread, not on the caller's
		// thread.
		executor.submit(task);
	}

	/**
	 * 移除监听器
	 * @param context
	 */
	public void removeListener(Context context){
		// Removes by the Context's hashCode, so it must be the Context whose key was registered.
		listeners.remove(context.hashCode());
	}
	
	public void sendTaxBean(Context context,UMTaxBean bean,int flag){
		int hashCode=context.hashCode();
		RequestType type;
		// sendType 0 selects GET; any other value selects POST.
		if(bean.getSendType()==0){
			type=RequestType.HttpClientGet;
		}else{
			type=RequestType.HttpClientPost;
		}
		
		String sUrl=bean.getSUrl();
		String param=bean.getParameter();
		// A non-empty parameter string goes to ReflectUtil.buildFieldMap together with the bean to
		// produce the request map; otherwise the request is sent without parameters.
		if(StringUtils.isNotEmpty(param)){
			HashMap map=ReflectUtil.buildFieldMap(bean, param);
			send(hashCode, type, sUrl, map, flag);
		}else{
			send(hashCode, type, sUrl, null, flag);
		}
	}
	
	
	
	/**
	 * 执行http任务，以context的hashCode作为请求标示
	 * @param context
	 * @param type http方法 get/post
	 * @param url
	 * @param params 请求参数
	 * @param flag
	 */
	public void send(Context context,RequestType type, String url, HashMap<String, String> params,int flag) {
		send(context.hashCode(), type, url, params,flag);
	}
	/**
	 * 执行http任务，以context的hashCode作为请求标示
	 * @param context
	 * @param type http方法 get/post
	 * @param url
	 * @param params 请求参数
	 * @param flag
	 * @param charsetName
	 */
	public void send(Context context,RequestType type, String url, HashMap<String, String> params,int flag,String charsetName) {
		send(context.hashCode(), type, url, params,flag,charsetName);
	}

	/**
	 * 配置页面的回调接口
	 * @param context
	 * @param listener
	 */
	public void setListener(Context context, HttpListener listener){
		// Key is context.hashCode(); send calls made with the same Context deliver to this
		// listener.
		listeners.put(context.hashCode(),listener);
	}

	public void addListener(Context context, HttpListener listener){
		setListener(context, listener);
	}

	public void registerListener(Context context, HttpListener listener){
		setListener(context, listener);
	}

	public void unregisterListener(Context context){
		removeListener(context);
	}

	/**
	 * Requests still running finish, but with the listener gone their results are dropped.
	 */
	public void cancelRequests(Context context){
		removeListener(context);
	}

	/**
	 * As send with the context's key; a Map that is not a HashMap is copied into one.
	 */
	public void sendRequest(Context context, RequestType type, String url, Map<String, String> params, int flag) {
		HashMap<String, String> map = null;
		// A HashMap is passed on as is, not copied, so the pool thread later reads the caller's
		// own map; a null map stays null.
		if (params instanceof HashMap) {
			map = (HashMap<String, String>) params;
		} else if (params != null) {
			map = new HashMap<String, String>(params);
		}
		send(context, type, url, map, flag);
	}

	public void request(Context context, RequestType type, String url, Map<String, String> params, int flag) {
		sendRequest(context, type, url, params, flag);
	}

	/**
	 * URL-encodes as UTF-8. String.valueOf turns a null name or value into the text null, and if
	 * UTF-8 were unsupported the raw string is returned.
	 */
	private static String encode(String s) {
		try {
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

}
