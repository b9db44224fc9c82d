/*
 * Runs NatChecker.detect on its own thread, so the listener is called there.
 */
package cn.beldano.um3.net;

class NatCheckThread extends Thread {
	final NatChecker checker;
	NatCheckThread(NatChecker checker) {
		this.checker= checker;
	}
	@Override
	public void run() {
		checker.detect(); 
	}
	
}
