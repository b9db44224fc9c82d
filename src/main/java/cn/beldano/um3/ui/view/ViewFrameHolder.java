package cn.beldano.um3.ui.view;

/**
 * Holds the DragImageView whose frame a posted FrameUpdater sets.
 */
class ViewFrameHolder {
	final DragImageView view;

	ViewFrameHolder(DragImageView view) {
		this.view = view;
	}
}
