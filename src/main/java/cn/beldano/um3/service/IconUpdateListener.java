/*
 * Receives the id of a user whose icon should be requested, via IconHandler.
 */
package cn.beldano.um3.service;

public interface IconUpdateListener {

	public void onIconRequest(int uuid);
}
