package cn.beldano.business.lytax.view;

/**
 * Told which read status the user picked in the status popup.
 */
public interface OnStatusSelectedListener {
	public void onStatusSelected(PlusTplStatusPopup.Type type);
}
