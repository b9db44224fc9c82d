/*
 * Callback that receives the request's flag and its response, which may be null.
 */
package cn.beldano.http;

public interface HttpListener {
	public void onResponse(final int flag,HttpResponse2 httpResponse);
}
