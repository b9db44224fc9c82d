/*
 * Lists a log's reviews in lx_item_review_detail rows through ReviewDetailHolder. The list is not
 * stored here: reviews() reads it from the screen the adapter was built with, on every getCount
 * and getView. Each row shows the reviewer's name, looked up by phone in the local database, the
 * review text or a placeholder, and the review time when one is set.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.umlx.bean.notepad.LXLogReViewBean;
import cn.beldano.umlx.ui.notepad.LXActivityEdit;
import cn.beldano.umlx.ui.notepad.LXActivityLogReview;
import cn.beldano.umlx.ui.notepad.LXActivityLogReviewLook;
import cn.beldano.umlx.ui.notepad.LXActivityReviewDetail;

import java.util.List;

public class ReviewDetailAdapter extends BaseAdapter{

	Context context;
	
	public ReviewDetailAdapter(Context c) {
		context = c;
	}
	
	/**
	 * Looks up staff of the current enterprise whose phone matches and returns the first name
	 * found, or an empty string when none match. A null phone is searched as the text "null".
	 */
	public String getStaffName(String phone) {
        // quotes are doubled so the phone stays inside the SQL literal
        String safePhone = String.valueOf(phone).replace("'", "''");
        List<StaffInfoBean> staffs = MyApp.database.findAllByWhere(StaffInfoBean.class, "enterpriseId==" + MyApp.instance.enterpriseInfo.getOrgId() + " and phone=='" + safePhone + "'");
        return (staffs.size() > 0) ? staffs.get(0).getName() : "";
    }

	/**
	 * The rows are the reviews of the screen that shows this list (the context it was built with).
	 */
	private List<LXLogReViewBean> reviews() {
		if (context instanceof LXActivityReviewDetail)
			return ((LXActivityReviewDetail) context).reviews;
		if (context instanceof LXActivityLogReview)
			return ((LXActivityLogReview) context).reviewBeans;
		if (context instanceof LXActivityLogReviewLook)
			return ((LXActivityLogReviewLook) context).reviews;
		// Any context that is none of the three screens above is cast to LXActivityEdit, so any
		// other context type throws ClassCastException.
		return ((LXActivityEdit) context).reviews;
	}

	@Override
	public int getCount() {
		return reviews().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup vg) {
		ReviewDetailHolder vh = null;
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.lx_item_review_detail, null);
			vh = new ReviewDetailHolder(ReviewDetailAdapter.this,view);
			view.setTag(vh);
		}else{
			vh = (ReviewDetailHolder)view.getTag();
		}
		
		LXLogReViewBean review = reviews().get(pos);
		Logger.info("[getview]:"+review.toSting());
		vh.titleView.setText(getStaffName(review.getUserId()));
		
		// An empty review means the reviewer only read the log, so the read-without-comment text
		// is shown instead.
		String content = StringUtils.isNotEmpty(review.getReview())?review.getReview():"已查阅未点评";
		
		vh.contentView.setText("点评："+content);
		
		// A date of 0 or less counts as unset and clears the field, so a recycled row does not
		// keep an earlier row's time.
		if(review.getDate()>0){
			vh.dateView.setText(""+StringUtils.formatTime(review.getDate()));
		}else{
			vh.dateView.setText("");
		}
		
		return view;
	}

}
