/*
 * Opens a personal card from the ColonRecord values of a type 2 row, captured as plain fields when
 * the row is bound. On click it records the row position, fills a Personal_Card intent with the
 * name and umid, and starts it through MultiCardLauncher.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.um3.ui.message.Message_Request;
import cn.beldano.umlx.card.MultiCardLauncher;

class CircleMessageCardListener implements View.OnClickListener {
    private final String name;
	private final String number;
	private final String company;
	private final int umid;
	private final int position;
	final CircleApplyAdapter adapter;

    /**
     * Argument order is position, name, umid, number, company. CircleApplyAdapter passes the
     * record's first text, code, second text and third text in that order.
     */
    CircleMessageCardListener(CircleApplyAdapter adapter, int position,String name,int umid, String number,String company ) {
        this.adapter = adapter;
       
        this.position = position;
        this.name = name;
        this.umid = umid;
        this.number = number;
        this.company = company;
    }

    @Override
    public void onClick(View view) {
        Message_Request.selectedCirclePos = position;
        Intent intent = new Intent(adapter.context, Personal_Card.class);
        intent.putExtra(Personal_Card.EXTRA_TAG, "circleboardnew");
        
        intent.putExtra("name", name);
		intent.putExtra("umid", umid);
		// number and company go into the intent only when umid is 0. A nonzero umid sends only
		// name and umid, though number still reaches startCard.
		if (umid == 0) {
	intent.putExtra("number", number);
	intent.putExtra("company", company);
		}
		  intent.putExtra("LXMultiCardPathName", "圈子");
		  MultiCardLauncher.startCard(adapter.context, intent, name, number, umid);
    }
}
