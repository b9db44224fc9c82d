package cn.beldano.umlx.ui.todo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;

public class LogItemHolder {
    public TextView titleView, deleteView;
    public View itemView;
    public RelativeLayout backgroundView;
    public int position;
    public boolean editable, readOnly;
    public String text;
    public int type;

    final LXActivityTodoEdit edit;
    Context context;

    /**
     * New rows start editable, writable and empty, with type 0, which a tap removes from the
     * assignee chips.

     */
    public LogItemHolder(LXActivityTodoEdit edit, Context context) {
        this.edit = edit;
        this.editable = true;
        this.readOnly = false;
        this.text = "";
        this.type = 0;
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so the caller must add itemView to a layout
        // itself.
        itemView = layoutinflater.inflate(R.layout.lx_item_log_editable, null);
        backgroundView = (RelativeLayout) itemView.findViewById(R.id.background);
        titleView = (TextView) itemView.findViewById(R.id.title);
        deleteView = (TextView) itemView.findViewById(R.id.delete);
        itemView.setOnClickListener(new LogItemClickListener(this));
    }

    /**
     * Hides the delete marker, replaces the background with an empty BitmapDrawable and greys the
     * title. Setting readOnly makes later taps on the row do nothing.
     */
    public void markReadOnly() {
        deleteView.setVisibility(View.GONE);
        backgroundView.setBackgroundDrawable(new BitmapDrawable());
        titleView.setTextColor(Color.parseColor("#4c4c4c"));
        readOnly = true;
    }
}
