/*
 * Holds the views of one row inflated from the item_editable layout for SendPersonalCard: the root
 * view, its background layout, and the title and delete text views. The constructor inflates at
 * once, so every view field is set as soon as an instance exists. setHighlighted switches the
 * background between two drawables.
 */
package cn.beldano.um3.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;

class EditableItemHolder {
    public TextView deleteView;
    public TextView titleView;
    public View itemView;
    public RelativeLayout mainView;
    Context context;
    final SendPersonalCard card;

    public EditableItemHolder(SendPersonalCard sendPersonalCard, Context context) {
        this.card = sendPersonalCard;
        this.context = context;
        initViews();
    }

    public void setHighlighted(boolean hi) {
        this.mainView.setBackgroundResource(hi ? R.drawable.um_msg_contact_bg : R.drawable.common_msg_contact_bg);
    }

    private void initViews() {
        // Inflated without a parent, so the caller has to add itemView to a container itself.
        this.itemView = LayoutInflater.from(this.context).inflate(R.layout.item_editable, null);
        this.mainView = (RelativeLayout) this.itemView.findViewById(R.id.background);
        this.titleView = (TextView) this.itemView.findViewById(R.id.title);
        this.deleteView = (TextView) this.itemView.findViewById(R.id.delete);
    }
}
