/*
 * Binds a list of TaskInfo records to call-log rows, reusing each row's child views through a
 * CallLogViewHolder kept in the view tag. getView picks the status icon from the record's
 * getCount() code. It fills the day and clock time from getOffset() as epoch milliseconds, the
 * duration from getTotal(), and the number from getPath(). While binding, it may also raise the
 * public selected flag for some codes, so callers can read that flag once rows have been drawn.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.TaskInfo;
import cn.beldano.um3.toolKits.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CallLogAdapter extends BaseAdapter {
	/**
	 * Every element must be a TaskInfo, since getView casts it; the adapter keeps the caller's
	 * list reference, so changes to that list show after a data-set notification.
	 */
	public List<Object> items;
	private Context context;

	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");

	/**
	 * Raised by getView for codes 5 and 7, and for 6 when the total is positive; nothing in this
	 * class sets it back to false.
	 */
	public boolean selected;

	public CallLogAdapter(List<Object> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallLogViewHolder holder;
		TaskInfo task = (TaskInfo) items.get(position);
		LayoutInflater listContainer = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = (RelativeLayout) listContainer.inflate(
					R.layout.callog_one_all_item_viewpage, null);
			holder = new CallLogViewHolder();
			holder.statusView = (ImageView) convertView
					.findViewById(R.id.calllog_one_item_imgview_status);
			holder.dayView = (TextView) convertView
					.findViewById(R.id.calllog_one_item_tv_day);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.calllog_one_item_tv_number);
			holder.callTimeView = (TextView) convertView
					.findViewById(R.id.calllog_one_item_tv_calltime);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.calllog_one_item_tv_time);
			convertView.setTag(holder);
		} else {
			holder = (CallLogViewHolder) convertView.getTag();
		}

		// Codes without a case here leave the background untouched, so a recycled row keeps the
		// icon of the record it showed before.
		switch (task.getCount()) {
		// 呼入电话
		case 1:
			holder.statusView
					.setBackgroundResource(R.drawable.incoming_image_viewpage);
			break;
		// 呼出电话
		case 2:
			holder.statusView
					.setBackgroundResource(R.drawable.exhalant_image_viewpage);

			break;
		// 未接
		case 3:
			holder.statusView
					.setBackgroundResource(R.drawable.missed_image_viewpage);
			break;
		case 4:
			holder.statusView
					.setBackgroundResource(R.drawable.exhalant_image_um_viewpage);
			break;
		case 5:
			holder.statusView
					.setBackgroundResource(R.drawable.incoming_image_um_viewpage);
			selected = true;
			break;
		case 6:
			holder.statusView
					.setBackgroundResource(R.drawable.exhalant_image_um_viewpage);
			if (task.getTotal() > 0) {
				selected = true;
			}

			break;
		case 7:
			holder.statusView
					.setBackgroundResource(R.drawable.missed_image_um_viewpage);
			selected = true;
			break;
		case 10:
			holder.statusView
					.setBackgroundResource(R.drawable.exhalant_image_viewpage);
			break;
		}
		holder.dayView.setText(StringUtils.formatDay(task.getOffset()));

		holder.timeView.setText(timeFormat.format(new Date(task.getOffset())));
		long totalTime = task.getTotal();
		// A negative total is shown as zero, e.g. -5 becomes 0 before formatting.
		if (totalTime < 0) {
			totalTime = 0;
		}
		String time = StringUtils.formatDuration(totalTime, "ch");
		holder.callTimeView.setText(time);
		holder.numberView.setText(task.getPath());
		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is dropped here and never reaches the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
