/*
 * Stand-in for the numeric adapter of the com.su.wheelview wheel picker library, under the
 * obfuscated name the project uses (com.su.wheelview.a, NumericWheelAdapter). Maven Central does not
 * serve the library. Written from its callers (um3/ui/view wheel dialogs): the items are the
 * numbers min..max, each written with an optional String.format pattern such as "%02d".
 */
package com.su.wheelview;

public class a implements WheelAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;

	public a(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public a(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	public int getMaximumLength() {
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int len = Integer.toString(max).length();
		if (minValue < 0) {
			len++;
		}
		if (format != null && getItemsCount() > 0) {
			len = Math.max(len, Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length()));
		}
		return len;
	}
}
