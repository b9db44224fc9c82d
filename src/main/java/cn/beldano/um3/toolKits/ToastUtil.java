package cn.beldano.um3.toolKits;

import android.content.Context;

/**
 * Short toasts for the app grids, as {@link UiUtils#showShortToast(Context, String)}.
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		UiUtils.showShortToast(context, text);
	}
}
