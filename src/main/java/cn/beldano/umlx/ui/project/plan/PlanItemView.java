/*
 * Holds one removable chip in the plan editor: an inflated row with a background, a title and a
 * delete mark. The constructor sets its defaults: clickable, not faded, empty content and click
 * action 0. It then attaches a PlanItemClickListener that reads those fields on each click.
 * fadeOut turns the chip into a read-only one.
 */
package cn.beldano.umlx.ui.project.plan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;

/**
 * 项目计划编辑界面中的可编辑项
 * 
 */
public class PlanItemView {
	public View itemView;
	public RelativeLayout backgroundView;
	public TextView titleView;
	public TextView deleteView;
	public int position;
	public boolean clickable;
	public boolean faded;
	public String content;
	/**
	 * Chooses which chip list a click removes the item from: 0 the executors, 1 the readers, 2 the
	 * sources; other values do nothing.

	 */
	public int clickAction;
	final LXActivityProjectPlanEdit owner;
	Context context;

	public PlanItemView(LXActivityProjectPlanEdit owner, Context context) {
		this.owner = owner;
		this.clickable = true;
		this.faded = false;
		this.content = "";
		this.clickAction = 0;
		this.context = context;

		initViews();
	}

	private void initViews() {
		// Inflating with a null parent returns the row detached; the caller has to add itemView to
		// a container before it shows.
		itemView = LayoutInflater.from(context).inflate(
				R.layout.lx_item_log_editable, null);
		backgroundView = (RelativeLayout) itemView
				.findViewById(R.id.background);
		titleView = (TextView) itemView.findViewById(R.id.title);
		deleteView = (TextView) itemView.findViewById(R.id.delete);

		itemView.setOnClickListener(new PlanItemClickListener(this));
	}

	/**
	 * Hides the delete mark, clears the background and greys the text. Setting faded makes
	 * PlanItemClickListener ignore later clicks.
	 */
	public void fadeOut() {
		deleteView.setVisibility(View.GONE);
		backgroundView.setBackgroundDrawable(new BitmapDrawable());
		titleView.setTextColor(Color.parseColor("#4c4c4c"));
		faded = true;
	}
}
