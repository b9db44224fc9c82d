/*
 * Backs a list of circle requests, casting each item to CircleApply and drawing it into a
 * message_request_item row through ChatItemHolder. The item's getTotal() value picks the row
 * state. A value of 2 shows yes and no buttons wired to the two CircleApply listeners. Values 0,
 * 1, 3 and 4 hide the buttons and pass that value to setStatus. updateStatusById changes pending
 * items in place, and saveApplyRecord writes a state to ApplyMessageTable; a redraw still needs
 * notifyDataSetChanged.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.message.ApplyMessageTable;
import cn.beldano.um3.ui.view.ChatItemHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageRequestAdapter extends BaseAdapter {
    /**
     * Formats each item's getLastTime() millisecond value in the device's default time zone. The
     * one instance is shared by every getView call.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MessageRequestAdapter(Context context, List<Object> list) {
        this.context = context;
        // The list is kept by reference, so later changes the caller makes to it show after
        // notifyDataSetChanged.
        items = list;
    }

    /**
     * Only items whose getStatus() equals id and whose getTotal() is still 2 change. For example,
     * updateStatusById(7, 1) turns a pending item with status 7 into state 1 and leaves an item
     * with status 7 already in state 3 as it is. Every element is cast to CircleApply, so any
     * other type in the list throws ClassCastException.
     */
    final void updateStatusById(int id, int status) {
        for (int i = 0; i < items.size(); i++) {
            CircleApply apply = (CircleApply) items.get(i);
            if (apply.getStatus() == id && apply.getTotal() == 2) {
                apply.setTotal(status);
                items.set(i, apply);
            }
        }

    }

    /**
     * Opens the table, updates it with a fixed first argument of 0 plus the given status and uid,
     * then releases it. The adapter's own items are not touched.
     */
    final void saveApplyRecord(Context context, int uid, int status) {
        ApplyMessageTable db = new ApplyMessageTable(context);
        db.open();
        db.updatePersonalCardState(0, status, uid);
        db.release();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Ids are row positions, so they change whenever items are inserted or removed.
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        // The layout is inflated only when no recycled row is passed in, and without a parent.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.message_request_item, null);
        }
        final CircleApply ca = (CircleApply) items.get(position);
        // A new ChatItemHolder is built on every call rather than cached on the view.
        ChatItemHolder holder = new ChatItemHolder(view);
        holder.setTime(sdf.format(new Date(ca.getLastTime())));
        holder.setIconText(ca.getReason());
        // The icon is looked up by getStatus(); when no bitmap is returned, setIcon is skipped.
        Bitmap bitmap = MyApp.instance.iconLoader.getIcon(ca.getStatus());
        if (bitmap != null) {
            holder.setIcon(bitmap);
        }
        holder.setName(ca.getReason());
        holder.setUmid(String.valueOf(ca.getStatus()));
        holder.setCity(ca.getAvatar());
        // true only when getUid() is exactly "0"; null or any other string gives false.
        holder.setSex("0".equals(ca.getUid()));
        System.out.println((new StringBuilder("ca.getMsgtype():")).append(ca.getTotal()).append(" ca.getSex():")
                .append(ca.getUid()).toString());
        // getTotal() selects the row state. Any value other than 0 to 4 matches no branch, which
        // leaves the buttons and status as the recycled row had them.
        if (ca.getTotal() == 2) {
            holder.setButtonsVisible(true);
            holder.setStatus(2);
            // The listeners get the position and item of this call, so each redraw wires them to
            // the current row.
            holder.yesButton.setOnClickListener(new CircleApplyWithInfoListener(this, position, ca));
            holder.noButton.setOnClickListener(new CircleApplyListener(this, position, ca));
        } else if (ca.getTotal() == 1) {
            holder.setButtonsVisible(false);
            holder.setStatus(1);
        } else if (ca.getTotal() == 0) {
            holder.setButtonsVisible(false);
            holder.setStatus(0);
        } else if (ca.getTotal() == 3) {
            holder.setButtonsVisible(false);
            holder.setStatus(3);
        } else if (ca.getTotal() == 4) {
            holder.setButtonsVisible(false);
            // For state 4 the name is split on ':', and the second part, when present, overrides
            // the sex flag set above. "abc:0" gives true, "abc:1" gives false, and a name without
            // a colon keeps the earlier value.
            if (ca.getName() != null && ca.getName().length() > 0) {
                String str[] = ca.getName().split(":");
                if (str.length > 1)
                    holder.setSex("0".equals(str[1]));
            }
            holder.setStatus(4);
        }
        return view;
    }

    public int unreadCount;
    public boolean isExpanded;
    Context context;
    public List<Object> items;

}
