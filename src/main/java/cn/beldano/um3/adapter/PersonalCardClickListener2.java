/*
 * Opens the tapped user's personal card from a circle-select row. It passes the user as data, the
 * addressbookactivity tag and "圈子" as the card path name, and launches the card through
 * MultiCardLauncher with the user's name, cell and icon id.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.User;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;

class PersonalCardClickListener2 implements View.OnClickListener {

    private final User user;
    final CircleSelectAdapter adapter;

    PersonalCardClickListener2(final CircleSelectAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View v) {
        Intent intentCard = new Intent(adapter.context, Personal_Card.class);
        intentCard.putExtra("data", user);
        intentCard.putExtra(Personal_Card.EXTRA_TAG, "addressbookactivity");
        intentCard.putExtra("LXMultiCardPathName", "圈子");
        MultiCardLauncher.startCard(adapter.context, intentCard, user.getName(), user.getFourth().getCell(), user.getFourth().getIconId());
    }
}
