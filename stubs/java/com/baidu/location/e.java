/*
 * Stand-in for the Baidu location SDK's client as UI code holds it, under the obfuscated name "e"
 * (com.baidu.location.e). The same object is MyApp's LocationClient (a subclass), so "e" only adds
 * the obfuscated method names: b() = isStarted(), c() = start(), d() = stop(). Maven Central does
 * not serve the SDK. Written from its callers (Circle_LBS, Circle_Shake, WebMapActivity and the
 * attachment listeners).
 */
package com.baidu.location;

public abstract class e {

	public abstract boolean isStarted();

	public abstract void start();

	public abstract void stop();

	/** isStarted(). */
	public final boolean b() {
		return isStarted();
	}

	/** start(). */
	public final void c() {
		start();
	}

	/** stop(). */
	public final void d() {
		stop();
	}
}
