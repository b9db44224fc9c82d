/*
 * Builds the four-tab header of the multi-card screen: it binds the tab texts and the ViewPager,
 * installs the click and page listeners, and slides an underline image under the selected tab. A
 * tab click only sets the pager's item; the page-change listener then calls setCurrentTab, which
 * recolours the tabs and animates the line. currentIndex is the shared position that the listeners
 * read.
 */
package cn.beldano.umlx.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.view.ViewHelper;

public class MultiCardTabsView extends ViewHelper {

	final LXMultiCard card;
	ViewPager viewPager;
	/**
	 * currentIndex is changed only by setCurrentTab; its old value is the start point of the line
	 * animation.
	 */
	int currentIndex = 0;
	ImageView tabLine;
	/**
	 * lineWidth is the underline drawable's width in pixels, and lineOffset is the left margin
	 * that centres it in a tab slot.
	 */
	int lineWidth = 0;
	int lineOffset = 0;

	private TextView tabCall;
	private TextView tabCard;
	private TextView tabMsg;
	private TextView tabOthers;

	public MultiCardTabsView(LXMultiCard card, Activity activity) {
		super(activity);
		this.card = card;
		// initTabLine sets lineWidth and lineOffset, which every later setCurrentTab uses.
		initTabLine();
		tabCall = findTextView(R.id.tab_call);
		tabCard = findTextView(R.id.tab_card);
		tabMsg = findTextView(R.id.tab_msg);
		tabOthers = findTextView(R.id.tab_others);
		viewPager = (ViewPager) findView(R.id.viewpager);
		viewPager.setAdapter(new CardPagerAdapter(this));
		viewPager.setOnPageChangeListener(new MultiCardPageChangeListener(this));
		tabCall.setOnClickListener(new FirstTabClickListener(this));
		tabCard.setOnClickListener(new SecondTabClickListener(this));
		tabMsg.setOnClickListener(new ThirdTabClickListener(this));
		tabOthers.setOnClickListener(new FourthTabClickListener(this));
	}

	private void initTabLine() {
		tabLine = (ImageView) card.findViewById(R.id.tab_line);
		lineWidth = BitmapFactory.decodeResource(card.getResources(),
				R.drawable.viewpage_line).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		card.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A slot is one third of the screen width; for example, a 1080 px screen and a 120 px line
		// give (360 - 120) / 2 = 120 px of offset.
		lineOffset = ((dm.widthPixels / 3) - lineWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(lineOffset, 0);
		tabLine.setImageMatrix(matrix);// 设置动画初始位置
	}

	public int getCurrentIndex() {
		Logger.printToStdout("getCurrentIndex index:" + currentIndex);
		return currentIndex;
	}

	public void setCurrentTab(int index) {
		// The step between slots is two margins plus the line width; with the numbers above, 2 *
		// 120 + 120 = 360 px.
		int one = lineOffset * 2 + lineWidth;// 页卡1 -> 页卡2 偏移量
		// Every tab is reset to the normal colour first, so only the selected tab keeps the
		// highlight colour set below.
		tabCall.setTextColor(Color.parseColor("#333333"));
		tabCard.setTextColor(Color.parseColor("#333333"));
		tabMsg.setTextColor(Color.parseColor("#333333"));
		tabOthers.setTextColor(Color.parseColor("#333333"));
		switch (index) {
		case 0:
			tabCall.setTextColor(Color.parseColor("#005999"));
			break;
		case 1:
			tabCard.setTextColor(Color.parseColor("#005999"));
			break;
		case 2:
			tabMsg.setTextColor(Color.parseColor("#005999"));
			break;
		case 3:
			tabOthers.setTextColor(Color.parseColor("#005999"));
			break;
		}
		// Moves the line from the old slot to the new one; for example, going from index 0 to 2
		// moves it from 0 to 720 px, on top of the matrix offset set in initTabLine.
		Animation animation = new TranslateAnimation(one * currentIndex, one
				* index, 0, 0);
		// currentIndex is updated only after the animation is built, because the start x needs the
		// previous index.
		currentIndex = index;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
		tabLine.startAnimation(animation);
	}

	/**
	 * Pauses the latest message detail instance when one exists; nothing else is refreshed.
	 */
	public void refreshMessageDetail() {
		if (LXMultiMessageDetail.latestInstance != null) {
			LXMultiMessageDetail.latestInstance.onPause();
		}
	}
}
