/*
 * Handles location results passed to a(...) from the com.baidu.location package. A null result is
 * only logged. A result whose latitude, longitude and altitude all equal app.invalidCoordinate
 * shows a failure toast. Any other result saves the coordinates and address text in MyApp.
 */
package cn.beldano.um3.data;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

public class LocationListener implements com.baidu.location.c {

	final MyApp app;

	public LocationListener(MyApp app) {
		this.app = app;
	}

	@Override
	public void b(com.baidu.location.a arg0) {
	}

	@Override
	public void a(com.baidu.location.a location) {
		if (location == null) {
			Logger.error("设备为空！");
		} else {
			// Runs for every non-null result, including one that ends in the failure toast.
			MyApp.instance.setStarted(true);
			double login_lat, login_lng, login_alt;
			String location_str;

			login_lat = location.a();
			login_lng = location.b();
			login_alt = location.c();
			location_str = location.f();

			// When all three values equal app.invalidCoordinate, a failure toast is shown and the saved
			// location is kept.
			if (login_lat == app.invalidCoordinate && login_lng == app.invalidCoordinate
					&& login_alt == app.invalidCoordinate) {
				UiUtils.showLongToast(app.getApplicationContext(),
						"更新位置失败，请检查GPS或网络设置。");
			} else {
				MyApp.instance.saveLatitude(login_lat);
				MyApp.instance.saveLongitude(login_lng);
				MyApp.instance.saveAltitude(login_alt);
				MyApp.instance.saveAddressInfo(location_str);
			}

			// Logged in both branches, so invalid values also appear in the log.
			Logger.warn("获得新的经纬度：" + login_lat + "," + login_lng + "," + login_alt
					+ "," + location_str);
		}

	}

}
