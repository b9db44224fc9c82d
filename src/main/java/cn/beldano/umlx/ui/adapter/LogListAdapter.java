/*
 * List adapter that shows the current log screen's ownLogs list, reading LXActivityLog.instance on
 * every call instead of holding its own copy. getCount returns 0 while no instance exists. getView
 * inflates a row only when no view is passed in for reuse, keeps the row's holder in the view tag,
 * then fills in the title, content, date, review count and a read-button listener.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.umlx.bean.notepad.LXLogBean;
import cn.beldano.umlx.ui.notepad.LXActivityLog;

public class LogListAdapter extends BaseAdapter {

    Context context;

    public LogListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {

        return LXActivityLog.instance != null ? LXActivityLog.instance.ownLogs.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ReviewItemHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.lx_item_log_owns, null);
            holder = new ReviewItemHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReviewItemHolder) convertView.getTag();
        }

        LXLogBean logBean = LXActivityLog.instance.ownLogs.get(position);
        String title = logBean.getTitle() + "";
        holder.titleView.setText(title);
        holder.setTypeHidden(logBean.getLocalStatus());
        String content = logBean.getContent() + "";
        holder.setContent(content);

        holder.dateView.setText("" + StringUtils.formatDate(logBean.getCreateDate()));
        holder.readCountView.setText("" + logBean.getReview());
        // A new listener is made on each bind, so a reused row's button always points at the log
        // now at this position.
        holder.readButton.setOnClickListener(new ReviewLogClickListener(this, logBean));


        return convertView;
    }
}
