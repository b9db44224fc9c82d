/*
 * Builds a list of call records from a call-log cursor, sorts them newest first with
 * CallLogComparator, and binds each one into a calllogitem1 row. The constructor reads every
 * cursor row once and keeps only rows whose type is 1 to 7. For types 5 to 7 it also reads a call
 * count and an id from columns 6 and 7. getView reuses rows through CallLogViewHolder, picks the
 * icon and count label from the stored type, and attaches a CallLogClickListener that carries the
 * row's position and record. The public records list is read on every getCount, getItem and
 * getView call.
 */
package cn.beldano.um3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.provider.CallLog.Calls;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.TaskInfo;
import cn.beldano.um3.toolKits.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class CallLogAdapter extends BaseAdapter {

	
	/**
	 * Used to inflate rows and read colours and strings; CallLogClickListener also reads it to
	 * build its intent.
	 */
	Context context;

	/**
	 * Records in display order, newest first after construction; a record's index here is also its
	 * item id and the position handed to the click listener.
	 */
	public ArrayList<TaskInfo> records;

	/** 时间格式(0:00) */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/** 日期格式(12-20) */
	private SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");

	/**
	 * 初始化CallLogAdapter
	 * @param c
	 *            context
	 * @param cursor
	 *            通话记录
	 */
	public CallLogAdapter(Context c, Cursor cursor) {
		context = c;
		records = new ArrayList<TaskInfo>();
		// An empty cursor leaves records empty and nothing is sorted.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int max = cursor.getCount();
			Log.v("mylog", "CallLogAdapter  42  cursor.getCount() ->" +max);
			for (int i = 0; i < max; i++) {
				TaskInfo record = new TaskInfo();
				// The callFlow column is optional; when the query lacks it, done keeps its
				// default.
				if(cursor.getColumnIndex("callFlow") != -1){
					 record.setDone(cursor.getLong(cursor.getColumnIndex("callFlow")));
				}
				// TaskInfo fields carry call data: offset holds the call time in milliseconds
				// (read back by new Date below), total the duration, name the contact name and
				// path the number.
				record.setOffset(cursor.getLong(cursor.getColumnIndex("date")));
				record.setTotal(cursor.getLong(cursor.getColumnIndex("duration")));
				record.setName(cursor.getString(cursor.getColumnIndex("name")));
				record.setPath(cursor.getString(cursor.getColumnIndex("number")));
				
				// The raw type is stored in count; getView and CallLogClickListener both switch on
				// it.
				int  callType=cursor.getInt(cursor.getColumnIndex("type"));
				record.setCount(callType);
				// Rows with any other type, such as 0 or 10, are skipped, so this constructor
				// never produces the case 10 icon.
				if (callType > 0&&callType<8) {
					if(callType>4){
						try {
							// Columns 6 and 7 are read by position, so the query's projection must
							// place the call count and the id there; status receives the count
							// shown as "(n)", and retries receives the id. If either read throws,
							// the record is still added without those values.
							int callCount = cursor.getInt(6);
							int umid = cursor.getInt(7);
							Logger.printToStdout("callcount:"+callCount+" calllog number:"+record.getPath()+" umid:"+umid);
							record.setStatus(callCount);
							record.setRetries(umid);
						} catch (Exception e) {}
						
						
					}
					records.add(record);
				}
				// Every row is advanced past, kept or not, so the loop visits exactly getCount
				// rows.
				cursor.moveToNext();
				
			}
			// Sorts by offset descending, e.g. offsets 300, 100, 200 end up as 300, 200, 100.
			Collections.sort(records, new CallLogComparator(this));


		}if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
			cursor.close();
		}
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever records changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskInfo record = records.get(position);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CallLogViewHolder holder;
		// A row is inflated only when no recycled view is offered; the holder is kept in the
		// view's tag so findViewById runs once per row view.
		if (convertView == null) {
			convertView = (LinearLayout) inflater.inflate(R.layout.calllogitem1, null);
			holder = new CallLogViewHolder();

			holder.statusImage = (ImageView) convertView
					.findViewById(R.id.statusImage_callLog);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.contactName_callLog);
			holder.numberText = (TextView) convertView
					.findViewById(R.id.contactNum_callLog);

			holder.detailButton = (Button) convertView
					.findViewById(R.id.callogitem_detial_btn);

			holder.dateText = (TextView) convertView
					.findViewById(R.id.date_callLog);
			holder.belongToText = (TextView) convertView
					.findViewById(R.id.number_Bolongto);
			holder.callCountText = (TextView) convertView.findViewById(R.id.um_call_count);

			convertView.setTag(holder);
		} else {
			holder = (CallLogViewHolder) convertView.getTag();
		}
		// Colours are reset on every bind because a recycled row may still carry the red name of a
		// missed call.
		holder.nameText.setTextColor(Color.BLACK);
		holder.numberText.setTextColor(Color.GRAY);
		holder.dateText.setTextColor(Color.GRAY);
		
		// Types 1 to 3 are the platform Calls constants; 4 to 7 are app types. Types 5 to 7 show
		// the call count in brackets, e.g. status 3 shows "(3)". Case 4 hides the count.
		switch (record.getCount()) {

		case Calls.INCOMING_TYPE:
			holder.statusImage.setBackgroundResource(R.drawable.incoming_image_viewpage);
			holder.callCountText.setVisibility(View.GONE);

			break;

		case Calls.OUTGOING_TYPE:
			holder.statusImage.setBackgroundResource(R.drawable.exhalant_image_viewpage);
			holder.callCountText.setVisibility(View.GONE);
			break;

		case Calls.MISSED_TYPE:
			holder.statusImage.setBackgroundResource(R.drawable.missed_image_viewpage);
			holder.nameText.setTextColor(context.getResources().getColor(R.color.red));
			holder.callCountText.setVisibility(View.GONE);
			

			break;
			
		case 4:	// 呼出
			holder.statusImage.setBackgroundResource(R.drawable.exhalant_image_viewpage);
			holder.callCountText.setVisibility(View.GONE);

			break;
		case 5:	// 1呼入
			holder.statusImage.setBackgroundResource(R.drawable.incoming_image_um_viewpage);
			holder.callCountText.setVisibility(View.VISIBLE);
			holder.callCountText.setText("("+record.getStatus()+")");
			
			break;
		case 6:
			holder.statusImage.setBackgroundResource(R.drawable.exhalant_image_um_viewpage);
			holder.callCountText.setVisibility(View.VISIBLE);
			holder.callCountText.setText("("+record.getStatus()+")");
			
			break;
		case 7:
			holder.statusImage.setBackgroundResource(R.drawable.missed_image_um_viewpage);
			holder.nameText.setTextColor(context.getResources().getColor(R.color.red));
			holder.callCountText.setVisibility(View.VISIBLE);
			holder.callCountText.setText("("+record.getStatus()+")");

			break;
		case 10:
			holder.statusImage.setBackgroundResource(R.drawable.add_image);
			
			break;
		}
		// A null or empty name shows the unknown_contact string instead.
		if((  null != (record.getName())) && !(record.getName().equals(""))){
			holder.nameText.setText(record.getName());
		}else{
			holder.nameText.setText(R.string.unknown_contact);
		}
		
		// A path of "-1" shows the unknown string in place of a number; path must not be null
		// here.
		if (record.getPath().equals("-1")) {
			holder.numberText.setText(this.context.getString(R.string.unknown)); 
		} else { 
			holder.numberText.setText(record.getPath());
		}
		// A call on today's date shows only the time, e.g. 14:05; any other day shows month and
		// day, e.g. 12-20. Year, month and day are compared in the default time zone.
		Date recortDate = new Date(record.getOffset());
		Date cdate = new Date();
		if (recortDate.getYear() == cdate.getYear()
				&& recortDate.getMonth() == cdate.getMonth()
				&& recortDate.getDate() == cdate.getDate()) {
			holder.dateText.setText(timeFormat.format(recortDate));

		} else {
			holder.dateText.setText(dayFormat.format(recortDate));
		}
		
		// A new listener is set on every bind so the button carries this row's position and record
		// rather than those of a recycled row.
		holder.detailButton.setOnClickListener(new CallLogClickListener(this,position,record));
		return convertView;
	}
	
}
