/*
 * Stand-in for the AMap (Gaode) map SDK's geocoder, under the obfuscated name the project's code
 * uses (com.amap.mapapi.a.a). Maven Central does not serve the SDK. Written from its caller
 * (um3/ui/message ReverseGeocodeTask): a(lat, lon, max) is a reverse lookup, handed to the
 * platform's android.location.Geocoder; a lookup failure is thrown as AMapException.
 */
package com.amap.mapapi.a;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.amap.mapapi.core.AMapException;

import java.io.IOException;
import java.util.List;

public class a {

	private final Geocoder geocoder;

	public a(Context context) {
		this.geocoder = new Geocoder(context);
	}

	/** Up to maxResults addresses near the point (degrees). */
	public List<Address> a(double latitude, double longitude, int maxResults) throws AMapException {
		try {
			return geocoder.getFromLocation(latitude, longitude, maxResults);
		} catch (IOException e) {
			throw new AMapException(e.getMessage());
		} catch (IllegalArgumentException e) {
			throw new AMapException(e.getMessage());
		}
	}
}
