/*
 * Sends a circle search built from Intent extras and lists the answers. onCreate registers for
 * search results, builds the list with an empty result set, sends the query and posts message 3
 * five seconds later. onCircleInfo removes that message, stores the results and posts message 2 on
 * success or 1 on failure to timeoutHandler. For search type 0 each result is completed with the
 * user type and introduction from the local circle table.
 */
package cn.beldano.um3.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CircleResultAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.protocol.circle.CircleInfoListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Circle_Result extends Activity  implements CircleInfoListener {
	/**
	 * Static, so the title keeps whatever value was last assigned before the screen is built.
	 */
	public static String title = "搜索结果" ;
	TitleBar titleBar ;
	ListView resultList ;
	CircleResultAdapter adapter ;
	MyApp app ;
	Context context = this ;
	List<Object> results = new ArrayList<Object>() ;
	int searchType = 0 ;

	private void initViews()
	{
		titleBar = new TitleBar(this) ;
		titleBar.setTitle(title);
		titleBar.rightButton.setVisibility(View.GONE);
		titleBar.leftButton.setOnClickListener(new CircleResultFinishClickListener(this));
		// The adapter is built with the initial empty list.
		adapter = new CircleResultAdapter(this, 3,results,searchType) ;
		resultList = (ListView)findViewById(R.id.list) ;
		resultList.setCacheColorHint(0) ;
		resultList.setAdapter(adapter) ;
		resultList.setOnItemClickListener(new CircleResultItemClickListener(this));
	}
	Handler timeoutHandler = new CircleResultHandler(this);
	
    @Override
	public void onCircleInfo(int result, int searcheType,List<Object> resultList) {
		timeoutHandler.removeMessages(3) ;
		Logger.printToStdout("onqueryCircleInforResult result:"+result+" serachtype1:"+searcheType);
		
		if(result==0)
		{

			Logger.printToStdout("onqueryCircleInforResult list.size:"+resultList.size());
			this.searchType = searcheType ;
			// Replaces the field with the callback's list; the adapter was given the earlier list
			// object, so this assignment alone does not change what the adapter holds.
			this.results = resultList ;
			if(searchType==0)
			{
				CircleDao dao = new CircleDao(context);
				dao.open() ;
				for(int j = 0;j<results.size();j++)
				{
					 CircleBean circle = (CircleBean)results.get(j);
					 if(circle!=null)
					 {
						 // Only circles also found locally are updated; others keep the server's
						 // values.
						 CircleBean temp = dao.getCircleById(circle.getCircleId());
						 if(temp!=null)
						 {
							 circle.setUserType(temp.getUserType());
							 circle.setCircleIntroduce(temp.getCircleIntroduce());
							 results.set(j, circle);
						 }
					 }
				}				
				dao.release();
			  
			}
		
			Message msg = timeoutHandler.obtainMessage() ;
			msg.what = 2 ;
			msg.sendToTarget() ;	
		}
		else
		{
			Message msg = timeoutHandler.obtainMessage() ;
    		msg.what = 1 ;
    		msg.sendToTarget() ;
		}

		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_result) ;
		app = MyApp.instance ;
		Intent intent = getIntent() ;
		int key = intent.getIntExtra("tag", -1)   ;
		searchType = intent.getIntExtra("searchtype", 1) ;
		String value=intent.getStringExtra("value") ;	
		// The map must be present in the extras, since put or size below would throw on null.
		HashMap<Integer, String> query = (HashMap<Integer, String>) intent.getSerializableExtra("hmap") ;
		Logger.printToStdout("key:"+key+" value:"+value);
		// Only keys 0 and 3 add the typed value to the query; other keys send the map as received.
		if(key==0||key==3)
			query.put(key, value) ;
		app.circleSearchProtocol.listeners.put("Circle_Result", this);
		initViews() ;
		// The listener is registered before the request so an early answer still reaches
		// onCircleInfo.
		app.circleSearchProtocol.requestCircleInfo(searchType,query.size(),query) ;
		Message msg = timeoutHandler.obtainMessage() ;
		msg.what = 3 ;
		// Message 3 fires after five seconds unless onCircleInfo removes it first.
		timeoutHandler.sendEmptyMessageDelayed(msg.what, 5000) ;
        
	}
	@Override
	protected void onDestroy() 
	{
		app.circleSearchProtocol.listeners.remove("Circle_Result");
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
