/*
 * Notified with a user id once that user's icon is cached.
 */
package cn.beldano.um3.service;

public interface IconCallback {

	public void onIconLoaded(int uuid);
}
