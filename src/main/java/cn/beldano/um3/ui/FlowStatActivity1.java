package cn.beldano.um3.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.FlowStats;
import cn.beldano.um3.toolKits.StringUtils;

import java.text.SimpleDateFormat;

/**
 * The plain flow statistics page: all traffic of this month and in total, the last call's
 * traffic and the calls' totals since the clear time shown in clearTimeView. Clearing asks first
 * (FlowStat1ClearClickListener, then FlowStat1ClearConfirmListener).
 */
public class FlowStatActivity1 extends BaseActivity {

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	TextView clearTimeView;
	TextView monthFlowText, totalFlowText, lastCallText, callTotalText;

	/**
	 * Shows the counters as they are now in app.flowStats and the call totals of MyApp.
	 */
	void refreshStats() {
		FlowStats stats = app.flowStats;
		monthFlowText.setText(StringUtils.formatSize(stats.monthUp + stats.monthDown));
		totalFlowText.setText(StringUtils.formatSize(stats.totalUp + stats.totalDown));
		lastCallText.setText(StringUtils.formatSize(stats.lastSent + stats.lastReceived));
		callTotalText.setText(StringUtils.formatDuration(app.totalCallDuration, "ch") + "  "
				+ StringUtils.formatSize(app.totalCallFlow));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowstat1);

		TextView backButton = (TextView) findViewById(R.id.flowstat_back);
		backButton.setOnClickListener(new FlowStat1BackClickListener(this));
		Button clearButton = (Button) findViewById(R.id.flowstat_clear);
		clearButton.setOnClickListener(new FlowStat1ClearClickListener(this));

		clearTimeView = (TextView) findViewById(R.id.flowstat_start_time);
		monthFlowText = (TextView) findViewById(R.id.flowstat_month_total);
		totalFlowText = (TextView) findViewById(R.id.flowstat_all_total);
		lastCallText = (TextView) findViewById(R.id.flowstat_last_call);
		callTotalText = (TextView) findViewById(R.id.flowstat_call_duration);

		clearTimeView.setText(dateFormat.format(app.clearFlowTimestamp));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshStats();
	}
}
