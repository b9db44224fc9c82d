package cn.beldano.umlx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.bean.todo.LXTodoBean;
import cn.beldano.um3.toolKits.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class TodoListAdapter extends BaseAdapter {
	Context context = null;
	/**
	 * The empty list is replaced by the constructor argument, so the adapter reads and shows
	 * whatever list the caller passed.
	 */
	public List<LXTodoBean> items = new ArrayList<LXTodoBean>();
	FinalDb db;

	public TodoListAdapter(Context context, List<LXTodoBean> items) {
		super();
		this.context = context;
		this.items = items;

		this.db = MyApp.database;

	}

	/**
	 * Resolves each type:id entry of the source list into a name followed by a space, within the
	 * given org id; a null list yields "".
	 */
	private String getDataSourceText(String sourcelist, int orgid) {

		Logger.printToStdout("getDataSourceShow sourcelist:" + sourcelist);

		if (sourcelist != null) {

			String source = "";
			StringBuffer buffer = new StringBuffer();
			// For "0:P1;2:S7" the entries are 0:P1 and 2:S7, giving the name of project P1, a
			// space, the name of staff S7 and a space.
			String[] sources = sourcelist.split(";");
			for (int j = 0; j < sources.length; j++) {

				String[] ds = sources[j].split(":");

				final String type = ds[0];

				// An empty type, as from a leading semicolon, is skipped before parsing; a
				// non-numeric type makes Integer.parseInt throw NumberFormatException.
				if (type.length() == 0) {
					continue;
				}
				String condition = "";
				List<LXProjectPlanBean> pbs;

				List<StaffInfoBean> sibs;
				switch (Integer.parseInt(type)) {
				case 0:
					// source is a project: show its name
					if (ds.length >= 2) {

						source = ds[1];

						condition = "projectid='" + ds[1].replace("'", "''") + "'"
								+ " and orgid==" + orgid;

						pbs = db.findAllByWhere(LXProjectPlanBean.class,
								condition);

						if (pbs != null && pbs.size() > 0) {
							LXProjectPlanBean pb = pbs.get(0);
							// When no project row matches, the raw id from the entry stays as the
							// shown text; the staff case below falls back the same way.
							source = pb.getSname();
						}

						buffer.append(source);
						buffer.append(" ");
					}
					break;
				case 2:
					// source is a staff member: show the staff name
					if (ds.length >= 2) {
						source = ds[1];

						condition = "staffNo='" + ds[1].replace("'", "''") + "'"
								+ " and enterpriseId==" + orgid;

						sibs = db.findAllByWhere(StaffInfoBean.class,
								condition);

						if (sibs != null && sibs.size() > 0) {
							StaffInfoBean sib = sibs.get(0);
							source = sib.getName();
						}
						buffer.append(source);
						buffer.append(" ");
					}
					break;

				// Types other than 0 and 2, and entries with no id after the colon, add nothing to
				// the result.
				default:
					break;
				}
			}

			// The result keeps a trailing space after the last name.
			source = buffer.toString();
			Logger.printToStdout("getDataSourceShow source:" + source);
			return source;

		}

		return "";
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty list gives null instead of throwing; a position past the end of a non-empty
		// list still throws.
		return items.size() > 0 ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TodoItemHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lx_item_todo, null);
			holder = new TodoItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TodoItemHolder) convertView.getTag();
		}
		LXTodoBean item = (LXTodoBean) getItem(position);

		// A null entry gets fixed literal text: its own set for positions 0 and 1 and a shared set
		// for every other position.
		if (item == null) {
			switch (position) {
			case 0:
				holder.setTitle("123");
				holder.setContent("123456789");
				holder.setSource("ha0");
				holder.setDate("2013-08-29");

				holder.setLevel("A");

				holder.setTitleWithColor(true, "123");

				holder.setTypeVisible(false);
				break;
			case 1:

				holder.setTitle("ABC");

				holder.setContent("ABCDEFGHIJKLMNOPQ");
				holder.setSource("ha1");
				holder.setDate("2013-08-29");
				holder.setLevel("B");

				holder.setTitleWithColor(false, "ABC");

				holder.setTypeVisible(false);
				break;

			default:

				holder.setTitle("III");

				holder.setContent("IIIIIIIVVI");
				holder.setSource("ha2");
				holder.setDate("2013-08-29");
				holder.setLevel("C");
				holder.setTitleWithColor(true, "III");

				holder.setTypeVisible(false);
				break;
			}
		} else {

			String title = item.getSname();

			holder.setTitle(title);

			holder.setContent(item.getSmsg());
			holder.setSource(getDataSourceText(item.getDatasource() ,item.getOrgid()));

			Date date = new Date(item.getCreatedate());
			if (date != null)
				holder.setDate(dateFormat.format(date));

			String level = "";

			// Importance 1, 2 and 3 map to A, B and C; any other value leaves the level empty.
			switch (item.getImportant()) {
			case 1:
				level = "A";
				break;
			case 2:
				level = "B";
				break;
			case 3:
				level = "C";
				break;
			default:
				break;
			}
			Logger.printToStdout("title0:" + title
					+ " ltb.getEdittype() :"
					+ item.getEdittype() + " ltb.getStatus():" + item.getStatus());

			holder.setLevel(level);
			// A to-do created by someone else gets the plain colour only when its edit type is 1
			// and otherwise the coloured, bulleted title; one created by the current user always
			// gets the plain colour.
			if (item.getCreateumid() != UMerCache
					.getInstance().getSelf().getUmid()) {
				holder.setTitleWithColor((item.getEdittype() == 1), title);

			} else if (item.getCreateumid() == UMerCache
					.getInstance().getSelf().getUmid()) {

				holder.setTitleWithColor(true, title);
			}

			// Status 2 and 3 each show their own bracketed label; every other status hides the
			// status view with GONE so it takes no space in the row.
			switch (item.getStatus()) {
			case 2:// 中止
				holder.setStatus("(中止)");
				break;
			case 3:// 取消
				holder.setStatus("(取消)");
				break;
			default:
				holder.statusView.setVisibility(View.GONE);
				break;
			}

			holder.setTypeVisible(false);

		}
		return convertView;
	}

}
