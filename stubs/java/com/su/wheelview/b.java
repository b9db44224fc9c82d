/*
 * Stand-in for the change listener of the com.su.wheelview wheel picker library, under the
 * obfuscated name the project uses (com.su.wheelview.b, OnWheelChangedListener). Maven Central does
 * not serve the library. Written from its implementers (um3/ui/view *WheelListener,
 * *ChangeListener): WheelView.a(b) adds one, and a(wheel, old, new) is called, in the order the
 * listeners were added, whenever the wheel's current item changes.
 */
package com.su.wheelview;

public interface b {

	/** The wheel's current item went from oldValue to newValue (item indexes). */
	void a(WheelView wheel, int oldValue, int newValue);
}
