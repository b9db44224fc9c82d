package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class IntroductionSecondSmsClickListener implements View.OnClickListener {
    final IntroductionActivity activity;

    IntroductionSecondSmsClickListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Opens the system SMS composer for the second number. A null number becomes the text
        // "null".
        Uri uri = Uri.parse("smsto:" + activity.contact.getSecondPhone().getNumber());
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        activity.startActivity(sendIntent);
    }
}
