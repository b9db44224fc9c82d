/*
 * Feeds a list view with one row per MessageAttachment, showing a location icon chosen by the
 * attachment's type, its name and a file count. getView inflates fileexplorer_item only when no
 * recycled row is passed in. It stores the found TextViews in a FileExplorerHolder as the view's
 * tag. On reuse it reads that holder back instead of searching the layout again.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.message.MessageAttachment;

import java.util.ArrayList;

public class FileExplorerAdapter extends BaseAdapter {
    /**
     * The constructor replaces this list with the caller's list, so the adapter and the caller
     * share one list; changes made by the caller show only after notifyDataSetChanged.
     */
    public ArrayList<Object> items = new ArrayList<Object>();
    private Context context;

    public FileExplorerAdapter(ArrayList<Object> itemsIn, Context context) {
        this.items = itemsIn;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileExplorerHolder initholder;
        View item = convertView;
        // Every element must be a MessageAttachment even though the list holds Object; any other
        // element fails this cast.
        final MessageAttachment attachment = (MessageAttachment) getItem(position);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (item == null) {
            item = (RelativeLayout) inflater.inflate(R.layout.fileexplorer_item,
                    null);
            initholder = new FileExplorerHolder();
            initholder.icon = (TextView) item.findViewById(R.id.icon);
            initholder.iconArrow = (TextView) item.findViewById(R.id.icon_arrow);
            initholder.fileName = (TextView) item.findViewById(R.id.filename);
            initholder.fileContent = (TextView) item.findViewById(R.id.filecontent);
            item.setTag(initholder);
        }else {
            initholder = (FileExplorerHolder) item.getTag();
        }
            // Type 1 gives the phone icon, 2 the sdcard icon and 0 the history icon; any other
            // value sets nothing, so a recycled row keeps the previous row's icon.
            switch (attachment.getType()) {
                case 1: {
                    initholder.icon.setBackgroundResource(R.drawable.file_icon_phone);
                    break;
                }
                case 2: {
                    initholder.icon.setBackgroundResource(R.drawable.file_icon_sdcard);
                    break;
                }
                case 0: {
                    initholder.icon.setBackgroundResource(R.drawable.file_icon_history);
                    break;
                }
            }
            initholder.fileName.setText(attachment.getName());
            // The progress value is displayed as the number of files, followed by the 个文件 suffix.
            initholder.fileContent.setText(attachment.getProgress() + "个文件");
        return item;

    }

}
