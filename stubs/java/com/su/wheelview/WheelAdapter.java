/*
 * Stand-in for the adapter interface of the com.su.wheelview wheel picker library, which Maven
 * Central does not serve. Written from its callers: WheelView.setAdapter takes it, and the numeric
 * adapter "a" that the project creates implements it. (The project never names this type, so it
 * keeps the readable name.)
 */
package com.su.wheelview;

public interface WheelAdapter {

	/** Number of items. */
	int getItemsCount();

	/** Text of item index. */
	String getItem(int index);

	/** Length in characters of the longest item text, used to size the wheel. */
	int getMaximumLength();
}
