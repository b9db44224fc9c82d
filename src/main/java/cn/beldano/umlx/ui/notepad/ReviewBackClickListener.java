/*
 * Back button handler for the review editor that asks whether to save when the edited review
 * differs from the stored one.
 */
package cn.beldano.umlx.ui.notepad;

import android.view.View;

class ReviewBackClickListener implements View.OnClickListener {
		final LXActivityLogReview activity;

		ReviewBackClickListener(LXActivityLogReview activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			switch (activity.editType) {
			case 19:
				if (activity.logBean != null) {
					// getMyReView must be non-null; any difference in the text, even whitespace,
					// triggers the prompt.
					if (!activity.logBean.getMyReView().equals(activity.reviewHolder.contentEdit.getText().toString())) {
						activity.showDialog("点评内容已改变，是否保存？");
					} else {
						activity.onBackPressed();
					}
				} else {
					activity.onBackPressed();
				}
				break;
			case 21:
				activity.finish();
				break;
			default:
				activity.onBackPressed();
			}
		}
}
