/*
 * Looks up and keeps references to the circle board layout's panel, six key/value rows, text
 * fields, the two check boxes and the "more" arrows. The constructor runs findViews at once, so
 * the activity's content view must already be set. Otherwise findViewById returns null and every
 * field stays null. The board's listeners reach these views through board.views, for example
 * value4Check and value5Check.
 */
package cn.beldano.um3.ui.circle;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;

// Holds the views of the circle board screen
class BoardViewHolder {

	final Circle_Board_New board;

	/**
	 * This activity is used only as the source for findViewById; the board reference is kept
	 * separately.
	 */
	Activity activity ;

	RelativeLayout topPanel;

	public RelativeLayout row1;

	public RelativeLayout row2;

	public RelativeLayout row3;

	public RelativeLayout row4;

	public RelativeLayout row5;

	public RelativeLayout row6;

	public TextView key1Text;

	public TextView key3Text;

	public TextView value1Text;

	public TextView value2Text;

	public TextView value3Text;

	/**
	 * Checked state of this box is persisted by BoardCheckChangeListener, and
	 * BoardCheckToggleListener flips it from its row.
	 */
	public CheckBox value4Check;

	/**
	 * Flipped from its row by BoardSecondToggleListener.
	 */
	public CheckBox value5Check;

	public TextView value6Text;

	public View more1;

	public View more2;

	public View more3;

	public View more6;

	/**
	 * The views are looked up eagerly here, so build the holder only after setContentView on the
	 * board.
	 */
	public BoardViewHolder(final Circle_Board_New board, Activity activity) {
		this.board = board;
		this.activity = activity;
		findViews();
	}

	/**
	 * Calling this again re-queries every view and hides more2 again, which resets any visibility
	 * set on it since.
	 */
	public void findViews(){
		topPanel =(RelativeLayout) activity.findViewById(R.id.topPanel);

		row1 = (RelativeLayout) activity.findViewById(R.id.kv1);
		row2 = (RelativeLayout) activity.findViewById(R.id.kv2);
		row3 = (RelativeLayout) activity.findViewById(R.id.kv3);
		row4 = (RelativeLayout) activity.findViewById(R.id.kv4);
		row5 = (RelativeLayout) activity.findViewById(R.id.kv5);
		row6 = (RelativeLayout) activity.findViewById(R.id.kv6);

		key1Text = (TextView) activity.findViewById(R.id.key1);
		key3Text = (TextView) activity.findViewById(R.id.key3);

		value1Text = (TextView) activity.findViewById(R.id.value1);
		value2Text = (TextView) activity.findViewById(R.id.value2);
		value3Text = (TextView) activity.findViewById(R.id.value3);
		value4Check = (CheckBox) activity.findViewById(R.id.value4);
		value5Check = (CheckBox) activity.findViewById(R.id.value5);
		value6Text = (TextView) activity.findViewById(R.id.value6);

		more1 = activity.findViewById(R.id.more1);
		more2 = activity.findViewById(R.id.more2);

		// more2 is hidden as soon as it is found, so its row never shows the arrow unless the
		// caller makes it visible again.
		more2.setVisibility(View.GONE);
		more3 = activity.findViewById(R.id.more3);
		more6 = activity.findViewById(R.id.more6);
	}
}
