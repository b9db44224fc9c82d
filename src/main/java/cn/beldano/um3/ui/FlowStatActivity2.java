/*
 * Fills its fields from the layout in onCreate and writes the start time once there. refreshStats,
 * run on every onResume, reads app.flowStats and the call totals of MyApp again, so each return to
 * this page shows the current counters.
 */
package cn.beldano.um3.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.FlowStats;
import cn.beldano.um3.toolKits.StringUtils;

import java.text.SimpleDateFormat;

/**
 * 流量统计: this month's and the total traffic, split by mobile and WIFI, plus the traffic and
 * duration of the calls, counted since the last clear (app.clearFlowTimestamp). The clear button
 * asks first (FlowStat2ClearClickListener), then ClearFlowClickListener resets the counters.
 */
public class FlowStatActivity2 extends BaseActivity {

	/**
	 * Used only in onCreate to print app.clearFlowTimestamp, to the minute and without seconds.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	TextView startTimeText;
	TextView monthMobileText, monthWifiText, monthCallText;
	TextView totalMobileText, totalWifiText, totalCallText;
	TextView callDurationText;

	/**
	 * The sum is taken in long before formatting: with up 1000 and down 500, formatSize gets 1500
	 * for the total.
	 */
	private static String upDown(long up, long down) {
		return "上行 " + StringUtils.formatSize(up) + "  下行 " + StringUtils.formatSize(down)
				+ "  合计 " + StringUtils.formatSize(up + down);
	}

	/**
	 * Shows the counters as they are now in app.flowStats and the call totals of MyApp.
	 */
	void refreshStats() {
		FlowStats stats = app.flowStats;
		monthMobileText.setText(upDown(stats.monthMobileUp, stats.monthMobileDown));
		monthWifiText.setText(upDown(stats.monthWifiUp, stats.monthWifiDown));
		// Only the month's call line carries a duration (from flowStats). The total call line
		// below has none; the overall duration is shown in callDurationText instead.
		monthCallText.setText("移动网络 " + StringUtils.formatSize(stats.monthCallMobile)
				+ "  WIFI " + StringUtils.formatSize(stats.monthCallWifi) + "  时长 "
				+ StringUtils.formatDuration(stats.monthCallDuration, "ch"));
		totalMobileText.setText(upDown(stats.totalMobileUp, stats.totalMobileDown));
		totalWifiText.setText(upDown(stats.totalWifiUp, stats.totalWifiDown));
		totalCallText.setText("移动网络 " + StringUtils.formatSize(stats.totalCallMobile)
				+ "  WIFI " + StringUtils.formatSize(stats.totalCallWifi));
		// Taken from MyApp fields rather than app.flowStats, unlike every other line on this page.
		callDurationText.setText(StringUtils.formatDuration(app.totalCallDuration, "ch") + "  "
				+ StringUtils.formatSize(app.totalCallFlow));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowstat2);

		TextView backButton = (TextView) findViewById(R.id.flowstat_back);
		backButton.setOnClickListener(new FlowStat2BackClickListener(this));
		Button clearButton = (Button) findViewById(R.id.flowstat_clear);
		clearButton.setOnClickListener(new FlowStat2ClearClickListener(this));

		startTimeText = (TextView) findViewById(R.id.flowstat_start_time);
		monthMobileText = (TextView) findViewById(R.id.flowstat_month_mobile);
		monthWifiText = (TextView) findViewById(R.id.flowstat_month_wifi);
		monthCallText = (TextView) findViewById(R.id.flowstat_month_call);
		totalMobileText = (TextView) findViewById(R.id.flowstat_total_mobile);
		totalWifiText = (TextView) findViewById(R.id.flowstat_total_wifi);
		totalCallText = (TextView) findViewById(R.id.flowstat_total_call);
		callDurationText = (TextView) findViewById(R.id.flowstat_call_duration);

		// Set only here, not in refreshStats, so it keeps the value read when the activity was
		// created.
		startTimeText.setText("统计起始时间:" + dateFormat.format(app.clearFlowTimestamp));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after the first onCreate too, so the counters are filled before the page is first
		// shown.
		refreshStats();
	}
}
