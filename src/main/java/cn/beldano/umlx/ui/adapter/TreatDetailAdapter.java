/*
 * Binds commit detail records to rows built from the lx_item_todo_treat layout, each backed by a
 * TreatItemHolder kept in the row's tag. For each row getView sets the commit date, whether the
 * entry was added to the daily log, the message and a completion-rate status.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.todo.LXToDoCommitDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TreatDetailAdapter extends BaseAdapter {

	List<LXToDoCommitDetailBean> items;
	Context context = null;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");

	public TreatDetailAdapter(Context ctx, List<LXToDoCommitDetailBean> tfas) {
		context = ctx;
		items = tfas;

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

		TreatItemHolder holder;
		LXToDoCommitDetailBean detail = items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lx_item_todo_treat, null);
			holder = new TreatItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TreatItemHolder) convertView.getTag();
		}

		// A null entry at positions 0 to 3 gets fixed literal text with no status; other positions
		// set nothing, so a reused row keeps its old contents.
		if (detail == null) {

			switch (position) {
			case 0:
				holder.setAddedToLog(true);
				holder.setContent("12asdfasdf3456789456123132456464532afasdfasfasdf1");
				holder.setDate("2013-08-27");
				break;
			case 1:
				holder.setAddedToLog(false);
				holder.setContent("12345asdfasdf67894561231324564645321");
				holder.setDate("2013-08-28");
				break;
			case 2:
				holder.setAddedToLog(true);
				holder.setContent("123456789456aasdfasdfasdf1231324564asdfasdfasdfasdfasdfas645321");
				holder.setDate("2013-08-29");
				break;
			case 3:
				holder.setAddedToLog(false);
				holder.setContent("123sadfasdfasdfasdfa1");
				holder.setDate("2013-08-30");
				break;

			default:
				break;
			}
		} else {

			Date date = new Date(detail.getCommittedate());
			if (date != null)
				holder.setDate(dateFormat.format(date));

			Logger.printToStdout("detail.getIsdailylog():"
					+ detail.getIsdailylog());

			// Any positive daily-log flag counts as added; zero or a negative value hides the log
			// text and icon.
			holder.setAddedToLog((detail.getIsdailylog() > 0));

			holder.setContent(detail.getMsg());

			// A non-zero rate shows as a percentage, so 60 gives 60%, and a negative rate shows
			// the same way; zero shows a fixed literal instead.
			if (detail.getCompletionrate() != 0) {
				holder.setStatus(detail.getCompletionrate() + "%");
			} else {
				holder.setStatus("无");
			}
		}

		return convertView;
	}
}
