/*
 * Turns a list of TaskInfo call records into list rows, inflating a new row for each position and
 * filling a CallLogViewHolder2 with a status icon, a day label, a clock time and a duration. The
 * value from getCount() picks the icon. Codes 5 and 7, and code 6 when getTotal() is above zero,
 * also raise the public hasMissed flag. The records list is kept by reference, so callers change
 * it and notify the adapter themselves.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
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

public class CallLogAdapter2 extends BaseAdapter {
    /**
     * Only getView writes this, and only ever sets it to true. It therefore tells whether any row
     * drawn so far had code 5, 7, or 6 with a positive total. Rows that have not been drawn yet do
     * not count.
     */
    public boolean hasMissed;
    /**
     * Set by CallOnePeopleAllLogActivity once the peer's status reply is in, meaning icons may
     * load. These rows draw no icons, so nothing here reads it.
     */
    public boolean loadIcon;
    /**
     * Typed as Object, but getView casts every element to TaskInfo, so any other element type
     * throws ClassCastException when its row is drawn.
     */
    public List<Object> records;
    private Context context;
    /**
     * Turns getOffset() into a 24-hour clock time in the default time zone, for example 14:05:09.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");

    public CallLogAdapter2(List<Object> records, Context context) {
        this.records = records;
        this.context = context;
    }

    public int getCount() {
        return this.records.size();
    }

    public Object getItem(int position) {
        return this.records.get(position);
    }

    public long getItemId(int position) {
        // The position is used as the id, so ids shift when records are inserted or removed.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TaskInfo record = (TaskInfo) this.records.get(position);
        // Every call inflates a new row and ignores convertView. The holder stored as the tag
        // belongs only to this new view.
        View view = (RelativeLayout) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.callog_one_all_item1, null);
        CallLogViewHolder2 holder = new CallLogViewHolder2();
        holder.statusIcon = (ImageView) view.findViewById(R.id.calllog_one_item_imgview_status);
        holder.dayText = (TextView) view.findViewById(R.id.calllog_one_item_tv_day);
        holder.callTimeText = (TextView) view.findViewById(R.id.calllog_one_item_tv_calltime);
        holder.timeText = (TextView) view.findViewById(R.id.calllog_one_item_tv_time);
        view.setTag(holder);

        // Cases 1 to 7 and 10 each set a background. For any other value, statusIcon keeps
        // whatever background the layout gives it, and hasMissed is left alone.
        switch (record.getCount()) {
            case 1:
                holder.statusIcon.setBackgroundResource(R.drawable.incoming_image);
                break;
            case 2:
                holder.statusIcon.setBackgroundResource(R.drawable.exhalant_image);
                break;
            case 3:
                holder.statusIcon.setBackgroundResource(R.drawable.missed_image);
                break;
            case 4:
                holder.statusIcon.setBackgroundResource(R.drawable.exhalant_image);
                break;
            case 5:
                holder.statusIcon.setBackgroundResource(R.drawable.incoming_image_um);
                this.hasMissed = true;
                break;
            case 6:
                holder.statusIcon.setBackgroundResource(R.drawable.exhalant_image_um);
                // For code 6 the flag depends on the duration value. A total of 0 leaves hasMissed
                // as it was, and a total of 30 sets it.
                if (record.getTotal() > 0) {
                    this.hasMissed = true;
                    break;
                }
                break;
            case 7:
                holder.statusIcon.setBackgroundResource(R.drawable.missed_image_um);
                this.hasMissed = true;
                break;
            case 10:
                holder.statusIcon.setBackgroundResource(R.drawable.exhalant_image);
                break;
        }
        // The same getOffset() value feeds both the day label and the clock time below.
        holder.dayText.setText(StringUtils.formatDay(record.getOffset()));
        holder.timeText.setText(this.timeFormat.format(new Date(record.getOffset())));
        // The getTotal() value that gates code 6 is also the number shown as the duration text.
        String duration = StringUtils.formatDuration(record.getTotal(), "ch");
        holder.callTimeText.setText(duration);
        return view;
    }
}
