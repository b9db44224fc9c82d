/*
 * Binds a list of commit detail records to rows built from the lx_item_todo_detail layout, one
 * CommitDetailHolder per inflated row. getView takes the record at the position, fills the holder
 * with its message, commit date, a status label built from the completion rate, the daily-log icon
 * state and a staff name read from the shared FinalDb store. A row view is inflated only when the
 * list passes none; otherwise the holder saved in its tag is reused, so every field must be set
 * again on each call.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.umlx.bean.todo.LXToDoCommitDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class CommitDetailAdapter extends BaseAdapter {

	List<LXToDoCommitDetailBean> items;
	Context context = null;

	FinalDb db;

	/**
	 * The pattern ends with a space, so each formatted date carries a trailing blank, as in
	 * "2013-08-29 ".
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");

	public CommitDetailAdapter(Context ctx, List<LXToDoCommitDetailBean> tfas) {
		this.context = ctx;
		this.items = tfas;
		this.db = MyApp.database;
	}

	/**
	 * Returns the name of the first StaffInfoBean whose staff number and enterprise id both match,
	 * or "" when no row matches; a null staffno becomes the text null inside the quotes.
	 */
	private String queryStaffName(String staffno, int eid) {
		// escape quotes so the value cannot break out of the SQL literal
		String safeStaffno = staffno == null ? null : staffno.replace("'", "''");
		// For staffno a'b and eid 5 the clause is staffNo='a''b' and enterpriseId==5.
		String condition = "staffNo='" + safeStaffno + "'" + " and enterpriseId=="
				+ eid;
		List<StaffInfoBean> sibs = db.findAllByWhere(StaffInfoBean.class,
				condition);

		if (sibs != null && sibs.size() > 0) {
			StaffInfoBean sib = sibs.get(0);
			return sib.getName();
		}
		return "";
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
		CommitDetailHolder holder;
		LXToDoCommitDetailBean detail = items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lx_item_todo_detail, null);
			// The holder is built once per inflated view and kept in its tag, so later calls with
			// a reused view skip the view lookups.
			holder = new CommitDetailHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommitDetailHolder) convertView.getTag();
		}

		if (detail == null) {

			// A null entry at positions 0 to 3 gets fixed literal text; at any other position
			// nothing is set, so a reused row keeps what it showed before.
			switch (position) {
			case 0:

				holder.setContent("QWER阿德发阿斯顿飞阿斯顿飞啊过热坦\u5676儿童风格TYUIOP{|}");
				holder.setDate("2013-08-29");
				holder.setStatus("办理中");
				holder.setTitle("XXX0");

				break;
			case 1:
				holder.setContent("QWERT阿呆发生阿德发阿斯顿飞阿斯顿飞阿斯顿飞阿斯顿飞YUIOP{|}");
				holder.setDate("2013-08-29");
				holder.setStatus("完成");
				holder.setTitle("XXX1");
				break;
			case 2:
				holder.setContent("阿斯顿飞阿飞4235473635挑恶搞撒151d65gs3d21g54 地方321g3sd654sd231sd321g16sd5QWERTYUIOP{|}");
				holder.setDate("2013-08-29");
				holder.setStatus("完成");
				holder.setTitle("XXX2");
				break;
			case 3:
				holder.setContent("QWERT阿呆沙发啊万恶我饿头发发放 YUIOP{|}");
				holder.setDate("2013-08-29");
				holder.setStatus("办理中");
				holder.setTitle("XXX3");
				break;

			default:
				break;
			}
		} else {

			holder.setContent(detail.getMsg());

			Date date = new Date(detail.getCommittedate());
			holder.setDate(dateFormat.format(date));

			// Rate 0 keeps the plain in-progress label, 1 to 99 appends the rate, so 40 gives the
			// label followed by 40%, and 100 gives the completed label; a rate below 0 or above
			// 100 keeps the in-progress label.
			String status = "办理中";
			int statusCode = detail.getCompletionrate();

			if (statusCode == 0) {
				status = "办理中";
			} else if (statusCode > 0 && statusCode < 100) {
				status = "办理中" + statusCode + "%";
			} else if (statusCode == 100) {
				status = "已完成";
			}
			// The icon is shown only when the daily-log flag is exactly 1 and hidden otherwise,
			// which also resets a reused row.
			if (detail.getIsdailylog() == 1) {
				holder.showLogIcon();
			} else {
				holder.hideLogIcon();
			}
			holder.setStatus(status);
			// The title is the committer's staff name, looked up by user id within the record's
			// org id, and is empty when no staff row matches.
			holder.setTitle(queryStaffName(detail.getUserid(),
					detail.getOrgid()));
		}

		return convertView;

	}
}
