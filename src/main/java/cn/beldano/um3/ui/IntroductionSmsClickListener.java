/*
 * Opens the system SMS composer, an ACTION_SENDTO intent with an smsto: URI, addressed to the
 * contact's first phone number.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class IntroductionSmsClickListener implements View.OnClickListener {
    final IntroductionActivity activity;

    IntroductionSmsClickListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // A null number becomes the text "null" in the URI.
        Uri uri = Uri.parse("smsto:" + activity.contact.getFirstPhone().getNumber());
    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
    activity.startActivity(sendIntent);
    }
}
