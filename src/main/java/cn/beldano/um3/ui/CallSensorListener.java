/*
 * Turns proximity readings into the call screen's popup state: a value above proximityThreshold
 * clears activity.active, and any other value sets it. The first event, which arrives while
 * sensorTimestamp is still 0, records its timestamp and creates the popup. Later events with a
 * newer timestamp show or dismiss the popup, but only while callState is 1.
 */
package cn.beldano.um3.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import cn.beldano.um3.toolKits.Logger;

class CallSensorListener implements SensorEventListener {
	final CallActivity activity;

	CallSensorListener(CallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		Logger.verbose("CallActivity", "onAccuracyChanged: " + sensor.getType() + ", accuracy:" + accuracy);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Logger.verbose("CallActivity", "onSensorChanged accuracy:" + event.accuracy + " time:" + event.timestamp);
		// The comparison is strict, so a reading exactly at the threshold counts as active.
		if (event.values[0] > activity.proximityThreshold) {
			activity.active = false;
		} else {
			activity.active = true;
		}

		if (activity.sensorTimestamp == 0) {
			activity.sensorTimestamp = event.timestamp;
			Logger.verbose("CallActivity", " firsttimestamp:" + activity.sensorTimestamp);
			activity.createPopup();
		} else if (event.timestamp > activity.sensorTimestamp) {
			if (activity.callState == 1) {
				if (!activity.active) {
					activity.dismissPopup();
					activity.active = false;
				} else if (activity.active) {
					activity.showPopup(activity.getWindow().getDecorView());
					activity.active = true;
				}
			}
		}

	}
}
