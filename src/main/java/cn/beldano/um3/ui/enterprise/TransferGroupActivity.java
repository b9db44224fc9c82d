/*
 * Shows department names for choosing a transfer target, with the entry equal to the "title" extra
 * checked. The names come from a fixed array built in onCreate, and GroupAdapter renders the
 * resulting GroupItem list. GroupSelectClickListener handles row taps, and the title bar's confirm
 * button uses CloseClickListener.
 */
package cn.beldano.um3.ui.enterprise;

import android.os.Bundle;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.GroupAdapter;
import cn.beldano.um3.adapter.GroupItem;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class TransferGroupActivity extends BaseActivity {

	TitleBar titleBar;
	ListView groupList;
	GroupAdapter adapter;
	String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		title=this.getIntent().getStringExtra("title");
		setLayoutResource(R.layout.activity_transfer_group);
		titleBar=new TitleBar(this);
		titleBar.setTitle("调动部门");
		titleBar.setRightText("确定");
		titleBar.rightButton.setOnClickListener(new CloseClickListener(this));
		
		groupList=(ListView) findViewByResource(R.id.list);
		
		String[] groupNames={"飞鸽设计部","飞鸽研发部","UM设计部","UM研发部","商务部"};
		List<GroupItem> items=new ArrayList<GroupItem>();
		for(String name:groupNames){
			GroupItem item=new GroupItem();
			item.setName(name);
			// Only an exact match is checked; a null or unknown title leaves every item unchecked.
			if(name.equals(title)){
				item.setChecked(true);
			}else{
				item.setChecked(false);
			}
			items.add(item);
		}
		
		adapter=new GroupAdapter(context,items);
		groupList.setAdapter(adapter);
		
		groupList.setOnItemClickListener(new GroupSelectClickListener(this));
	}

}
