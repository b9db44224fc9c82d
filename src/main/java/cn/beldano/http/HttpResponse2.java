/*
 * Holds what httpGet and httpPost record: status code, final URL and body. The body stays empty
 * unless the status was 200, and getBody, getContent and getResult all return it.
 */
package cn.beldano.http;

import java.util.HashMap;

public class HttpResponse2 {

	private int statusCode;
	private String url = "";
	private HashMap<String, String> params = new HashMap<String, String>();

	private String body = "";


	public String getBody() {
		return body;
	}

	public String getContent() {
		return body;
	}

	public String getResult() {
		return body;
	}

	
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}


	public void setUrl(String url) {
		this.url = url;
	}

	public void setBody(String body) {
		this.body = body;
	}

}
