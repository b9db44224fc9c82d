package cn.beldano.business.lytax.view;

/**
 * Told which date filter the user picked in the date popup; the dates are "yyyy-MM-dd", or ""
 * for Type.all.
 */
public interface OnDateFilterListener {
	public void onDateFilter(PlusTplDatePopup.Type type, String startDate, String endDate);
}
