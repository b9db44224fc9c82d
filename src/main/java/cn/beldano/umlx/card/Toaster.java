/*
 * Shows a toast message; showShort and showLong only choose the duration and pass it to show.
 */
package cn.beldano.umlx.card;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
	public static void showShort(Context context, String message) {
		show(context, message, false);
	}

	public static void showLong(Context context, String message) {
		show(context, message, true);
	}

	public static void show(Context context, String message, boolean lengthLong) {
		Toast.makeText(context, message,
				lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
