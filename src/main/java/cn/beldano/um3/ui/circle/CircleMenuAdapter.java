/*
 * Feeds a list of CircleMenuItem entries to an adapter view and draws each one as a title plus an
 * icon background using the item_cirlcebutton layout.
 */
package cn.beldano.um3.ui.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;

import java.util.List;

public class CircleMenuAdapter extends BaseAdapter {
    final Circle_Main main;
	List<CircleMenuItem> items;
    Context context;
    public CircleMenuAdapter(Circle_Main main,Context context,List items) {
    	this.main = main;
        this.context=context;
        // The list is kept as given, and its elements are cast to CircleMenuItem when read, so it
        // must hold only that type.
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

    	// A recycled row is reused as is and only a null one is inflated; both kinds get their
    	// text and icon reset below.
    	if(convertView == null) {
    		LayoutInflater inflater = LayoutInflater.from(context);
    		convertView = inflater.inflate(R.layout.item_cirlcebutton, null);
        }
        
        CircleMenuItem item = items.get(i);
        TextView textView = (TextView) convertView.findViewById(R.id.text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        textView.setText(item.getTitle());
        imageView.setBackgroundResource(item.getIconRes());
        return convertView;
    }
}
