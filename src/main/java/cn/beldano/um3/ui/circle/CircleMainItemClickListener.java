/*
 * Routes taps on the circle main menu grid to the matching screen, passing the tapped index as the
 * "type" extra and a title as the "title" extra.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CircleMainItemClickListener implements AdapterView.OnItemClickListener {
	final Circle_Main main;
	CircleMainItemClickListener(Circle_Main main)
	{
		this.main = main;
	}
	
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        Intent intent = null;
        String title = "";
        switch (index) {
            case 0:// 交换名片
                // checkAccess gates this entry; when it returns false, intent stays null and
                // nothing opens.
                if(main.checkAccess("不能交换名片")){
                    intent = new Intent(main.context, Circle_Shake.class);
                    title = "交换名片";
                }
                break;
            case 1://可能认识的人
                title = "可能认识";
                intent = new Intent(main.context, Circle_LBS.class);
                break;
            // Shares Circle_LBS with index 1, and the "type" extra (1 or 2) is what lets that
            // screen tell the two entries apart.
            case 2://附近的人
                if(main.checkAccess("不能查找附近的人")){
                    title = "附近的人";
                    intent = new Intent(main.context, Circle_LBS.class);
                }
                break;
            case 3://搜索
            	title = "搜索";
            	intent = new Intent(main.context, Circle_Search.class);
            	break;
        }
        // Null here when access was refused or the index is outside 0 to 3.
        if (intent != null) {
            intent.putExtra("title", title);
            intent.putExtra("type", index);
            main.startActivity(intent);
        }
    }
}
