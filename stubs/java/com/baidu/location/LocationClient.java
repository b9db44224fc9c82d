/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which Maven Central
 * does not serve. Written from its callers (MyApp, and UI code through the obfuscated supertype
 * "e"). There is no location service here: the client reports one fixed point, read from the Java
 * system properties "um3.location.lat" and "um3.location.lon" (degrees; defaults 36.067082 and
 * 120.38264), "um3.location.alt" (metres, default 0) and, when the option's address type is "all",
 * "um3.location.addr" (default empty). Results go to the registered listeners on the main thread:
 * one after start(), then one every scan span while started when the span is 1000 ms or more.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient extends e {

	public static final String PROP_LATITUDE = "um3.location.lat";
	public static final String PROP_LONGITUDE = "um3.location.lon";
	public static final String PROP_ALTITUDE = "um3.location.alt";
	public static final String PROP_ADDRESS = "um3.location.addr";

	private static final double DEFAULT_LATITUDE = 36.067082;
	private static final double DEFAULT_LONGITUDE = 120.38264;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<c> listeners = new ArrayList<c>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	private final Runnable deliverTask = new Runnable() {
		public void run() {
			if (!started) {
				return;
			}
			a location = currentLocation();
			List<c> targets;
			synchronized (listeners) {
				targets = new ArrayList<c>(listeners);
			}
			for (c listener : targets) {
				listener.a(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(c listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	@Override
	public synchronized boolean isStarted() {
		return started;
	}

	/** Starts the client; the first result follows on the main thread. */
	@Override
	public synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(deliverTask);
	}

	@Override
	public synchronized void stop() {
		started = false;
		handler.removeCallbacks(deliverTask);
	}

	/** The fixed point, read from the system properties at each result. */
	private a currentLocation() {
		double latitude = property(PROP_LATITUDE, DEFAULT_LATITUDE);
		double longitude = property(PROP_LONGITUDE, DEFAULT_LONGITUDE);
		double altitude = property(PROP_ALTITUDE, 0);
		String address = "all".equals(option.addrType) ? System.getProperty(PROP_ADDRESS, "") : null;
		return new a(latitude, longitude, altitude, address);
	}

	private static double property(String name, double defaultValue) {
		String value = System.getProperty(name);
		if (value == null) {
			return defaultValue;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException ex) {
			return defaultValue;
		}
	}
}
