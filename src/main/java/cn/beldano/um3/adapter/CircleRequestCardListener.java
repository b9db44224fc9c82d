/*
 * Opens a personal card for the requester quoted in snameView of a type 3 row. It uses values from
 * that row's ColonRecord, captured when the row is bound. On click it records the row position and
 * starts Personal_Card through MultiCardLauncher with the name and umid.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.um3.ui.message.Message_Request;
import cn.beldano.umlx.card.MultiCardLauncher;

class CircleRequestCardListener implements View.OnClickListener {
    private final String name;
	private final String number;
	private final String company;
	private final int umid;
	private final int position;
	final CircleApplyAdapter adapter;

    /**
     * Takes position, name, umid, number, company; the adapter passes the record's first text,
     * code, second text and third text.
     */
    CircleRequestCardListener(CircleApplyAdapter adapter,int position,String name,int umid, String number,String company ) {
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
		// Only a umid of 0 adds number and company as extras; startCard always gets the number.
		if (umid == 0) {
	intent.putExtra("number", number);
	intent.putExtra("company", company);
		}
		
		  intent.putExtra("LXMultiCardPathName", "圈子");
		  MultiCardLauncher.startCard(adapter.context, intent, name, number, umid);
    }
}
