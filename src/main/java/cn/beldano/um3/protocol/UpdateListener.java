/*
 * Callback receiving an update reply's result code, url, remarks and path.
 */
package cn.beldano.um3.protocol;

public interface UpdateListener {
	void onUpdate(int result, String url, String content, String path);
}
