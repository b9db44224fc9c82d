/*
 * Shows the logs held by the static LXActivityReview.current as lx_item_review rows through
 * ReviewListHolder. Unreviewed logs get a blue bulleted title and reviewed ones a grey plain
 * title, followed by the content and the formatted creation date.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.umlx.bean.notepad.LXLogBean;
import cn.beldano.umlx.ui.notepad.LXActivityReview;

public class ReviewAdapter extends BaseAdapter{
	
	Context context;
	
	public ReviewAdapter(Context c) {
		context = c;
	}

	@Override
	public int getCount() {
		// With no current activity the list reports zero rows, so no rows are requested.
		return LXActivityReview.current!=null?LXActivityReview.current.logs.size():0;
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
	public View getView(int pos, View view, ViewGroup arg2) {
		// current is read here without a null check, so it must be set whenever getCount has
		// returned more than zero.
		LXLogBean item = LXActivityReview.current.logs.get(pos);
		ReviewListHolder vh = null;
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.lx_item_review, null);
			vh = new ReviewListHolder(ReviewAdapter.this,view);
			view.setTag(vh);
		}else{
			vh = (ReviewListHolder)view.getTag();
		}
		
		Logger.debug("MyReviewStatus:"+item.getMyReviewIt());
		
		if(item.getMyReviewIt()){
			vh.titleView.setTextColor(Color.parseColor("#4c4c4c"));
			vh.setText(vh.titleView, item.getTitle());
		}else{
			vh.titleView.setTextColor(Color.parseColor("#87CEEB"));
			vh.setText(vh.titleView, "●"+item.getTitle());
		}
		
		vh.setContent(item.getContent());
		vh.setText(vh.dateView,StringUtils.formatDate(item.getCreateDate()));
		
		
		return view;
	}

}
