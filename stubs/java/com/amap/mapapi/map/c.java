/*
 * Stand-in for the AMap (Gaode) map SDK's map activity base class, under the obfuscated name the
 * project's code uses (com.amap.mapapi.map.c, MapActivity in the readable SDK). Maven Central does
 * not serve the SDK. Written from its subclass (um3/ui/message/LocationFromGaodeMap): a plain
 * Activity that hosts a MapView.
 */
package com.amap.mapapi.map;

import android.app.Activity;

public class c extends Activity {
}
