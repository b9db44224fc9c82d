/*
 * Looks up views in either an Activity or a root View, chosen by which constructor ran, and adds
 * typed finders, visibility shortcuts and text reads that accept null. It can also size a ListView
 * to its full content or collapse it to zero height. The typed finders cast the result, so an id
 * of another view type throws ClassCastException.
 */
package cn.beldano.um3.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

public class ViewHelper{
	
	/**
	 * Set only by the View constructor; findViewById uses it to pick rootView over activity.
	 */
	boolean fromView=false;
	public View  rootView;
	public Activity activity;
	
	public ViewHelper(Activity activity){
		this.activity=activity;
		
	}
	
	public ViewHelper(View view){
		fromView=true;
		rootView=view;
	}
	
	public View findViewById(int id){
		if(fromView)
			return rootView.findViewById(id);
		else 
			 return activity.findViewById(id);
	}
	public View findView(int id){
		 return findViewById(id);
	}
		
	public View findChild(View parent,int id){
		return  parent.findViewById(id);
	}
	
	public void setText(TextView view,String text){
		view.setText(text);
	}
	
	public EditText findEditText(int id){
		return (EditText)findViewById(id);
	}
	public ImageView findImageView(int id){
		return (ImageView)findViewById(id);
	}
	
	public  ListView findListView(int id){
		return (ListView) findViewById(id);
	}
	public Button findButton(int id){
		return (Button) findViewById(id);
	}
	public CheckBox findCheckBox(int id){
		return (CheckBox) findViewById(id);
	}
	public Button findButton(View parent,int id){
		return (Button)findChild(parent, id);
	}
	public RelativeLayout findRelativeLayout(int id){
		return (RelativeLayout)findViewById(id);
	}
	public TextView findTextView(int id){
		return (TextView)findViewById(id);
	}
	public TextView findTextView(View parent,int id){
		return (TextView)findChild(parent, id);
	}
	public void show(View view){
		view.setVisibility(View.VISIBLE);
	}
/**
 * Needs the View constructor; with the Activity one rootView stays null.
 */
public void hideRoot(){
	hide(rootView);
}
	public void hide(View view){
		view.setVisibility(View.GONE);
	}
	public void makeInvisible(View view){
		view.setVisibility(View.INVISIBLE);
	}
	public String getText(EditText view){
		// A null view gives an empty string instead of failing.
		return view==null?"":view.getText().toString();
	}
	public String getText(TextView view){
		return view==null?"":view.getText().toString();
	}
	
	/**
	 * Sets the list height to the sum of every row's measured height plus 22 dp and one divider
	 * per row; a null adapter leaves it unchanged.
	 */
	public void fitListViewHeight(ListView listView){
		ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int count = listAdapter.getCount();
            Logger.warn("getCount:"+count);
            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();  // 计算子项View 的高度
                Logger.debug("i:"+i+",MeasuredHeight:"+listItem.getMeasuredHeight()+",totalHeight:"+totalHeight);
            }
             
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            int paddingHeight = UiUtils.dipToPx(listView.getContext(), 22);
            int dividerHeight = listView.getDividerHeight();
            
            // E.g. three rows of 100 px, 2 px dividers and 22 dp converted to 44 px give 300 + 44
            // + 6 = 350 px.
            params.height = totalHeight + paddingHeight+(listAdapter.getCount()*dividerHeight);  // 设置listview 的总高度
            Logger.warn("change listview height:>>"+params.height+",totalHeight:"+totalHeight);
            if(params.height!=0){
            	 // The cast requires layout params that support margins, such as those of a
            	 // LinearLayout or RelativeLayout parent.
            	 ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
                 mlp.setMargins(0, 0, 0, 0);
            	listView.setLayoutParams(params);
            }
           
        }
	}
	/**
	 * Sets height to 0 and clears margins, with the same margin-params requirement as
	 * fitListViewHeight.
	 */
	public void collapseListView(ListView listView){
		ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = 0;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(0, 0, 0, 0);
        listView.setLayoutParams(params);
	}
}
