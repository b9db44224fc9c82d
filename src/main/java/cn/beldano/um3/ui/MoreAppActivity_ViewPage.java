package cn.beldano.um3.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.adapter.RecommendAdapter2;
import cn.beldano.um3.data.Recommend;
import cn.beldano.um3.ui.enterprise.ConfigEnterpriseActivity1;

import java.util.ArrayList;
import java.util.List;

/**
 * The old two-page "more" screen (app grid and recommended apps), superseded by
 * MoreApp_AlumniRecord_Ver1; nothing starts it. It holds only the members its listeners use.
 */
public class MoreAppActivity_ViewPage extends BaseActivity {
	public static MoreAppActivity_ViewPage instance;
	// Set by the web browser when the user leaves a recommended app's page with back.
	public boolean backPressed = false;

	ViewPager viewPager;
	List<View> pageViews = new ArrayList<View>();
	int currentIndex = 0;
	// The tab labels and the indicator that slides under them.
	TextView firstTab, secondTab;
	ImageView indicator;
	int tabWidth = 0;
	int indicatorOffset = 0;

	// The recommended apps and their grid; the dialog shows while they load.
	List<Recommend> items = new ArrayList<Recommend>();
	RecommendAdapter2 adapter;
	Dialog progressDialog;
	boolean emptyToastShown = false;

	/**
	 * Opens the logged-in organisation's settings (edit mode of the configuration screen).
	 */
	void openEnterprise() {
		Intent intent = new Intent(context, ConfigEnterpriseActivity1.class);
		intent.putExtra("type", false);
		startActivity(intent);
	}
}
