/*
 * Click handler that reports the recommendation's name through the recommend statistics protocol
 * and then opens its URL with an ACTION_VIEW Intent from the adapter's context.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.Recommend;

class RecommendClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;
	private final Recommend recommend;

	RecommendClickListener(RecommendAdapter adapter,
			Recommend recommend) {
		this.adapter = adapter;
		this.recommend = recommend;
	}
	
    @Override
    public void onClick(View v) {
        String url = recommend.getUrl();
        System.out.println("url====="+url);
        MyApp.instance.recommendStatProtocol.sendRecommendAppStatistics(recommend.getName());
        // The statistics call has already been sent before the URL is parsed, so it is reported
        // even if opening the link fails.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        adapter.context.startActivity(intent);
    }

}
