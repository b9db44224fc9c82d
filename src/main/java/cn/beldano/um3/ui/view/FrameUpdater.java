/*
 * Runnable that passes bounds[0] through bounds[3] to setFrame on the holder's view; the array
 * needs at least four entries.
 */
package cn.beldano.um3.ui.view;

class FrameUpdater implements Runnable {
	final ViewFrameHolder holder;
	private final Integer[] bounds;
	FrameUpdater(final ViewFrameHolder holder,final Integer[] bounds) {
		this.holder = holder;
		this.bounds = bounds;
	}
	public void run() {
		this.holder.view.setFrame(bounds[0],bounds[1], bounds[2], bounds[3]);	
	}
}
