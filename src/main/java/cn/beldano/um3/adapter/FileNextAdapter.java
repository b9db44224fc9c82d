/*
 * Backs a file list of MessageAttachment rows with per-row check marks and lazily loaded image
 * thumbnails. getView picks an icon from the file name. For images it looks up a soft-referenced
 * Drawable in thumbCache, keyed by the attachment text, and calls loadThumbnail unless thumbnails
 * are paused. loadThumbnail starts a ThumbnailTask, which decodes the file off the UI thread,
 * stores the result in thumbCache and sends message 0 to handler. FileNextHandler then redraws the
 * list so getView can pick up the cached drawable.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.message.MessageAttachment;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.StringUtils;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FileNextAdapter extends BaseAdapter {
    public List<MessageAttachment> items = new ArrayList<MessageAttachment>();//消息附件
    /**
     * Maps row position to checked state; the constructor puts false for every initial index, and
     * getView unboxes the value, so each displayed position needs an entry.
     */
    public HashMap<Integer, Boolean> checked = new HashMap<Integer, Boolean>();//选中状态
    /**
     * Soft references let the system reclaim decoded thumbnails under memory pressure; a reference
     * the collector has cleared counts as a cache miss.
     */
    HashMap<String, SoftReference<Drawable>> thumbCache = new HashMap<String, SoftReference<Drawable>>();//SoftReference 软引用对象
    Context context;
    /**
     * Created while the adapter is constructed, so redraw messages from ThumbnailTask are handled
     * on the constructing thread's Looper.
     */
    Handler handler = new FileNextHandler(this);//自定义的Handler的子类
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");//将毫秒转换为时间
    public boolean selectionMode;//选择模式
    public boolean thumbsPaused;//暂停缩略图

    public FileNextAdapter(List<MessageAttachment> itemsIn, Context context) {
        this.items = itemsIn;
        this.context = context;
        for (int i = 0; i < items.size(); i++) {
            checked.put(i, false);
        }
    }

    public void loadThumbnail(String url) {
        //检查缓存中是否有
        SoftReference<Drawable> cached = thumbCache.get(url);
        // A live cached drawable means there is nothing to do; a missing entry, or a reference
        // already cleared by the collector, falls through to a new decode.
        if (cached != null && cached.get() != null)
            return;
        //缓存中没有，如果大于40清空
        if (thumbCache.size() > 40)
            thumbCache.clear();
        //然后启动异步任务解码缩略图
        new ThumbnailTask(this).execute(url);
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
        View item = convertView;
        FileNextHolder s;
        final MessageAttachment attachment = (MessageAttachment) getItem(position);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (item == null) {
            item = (RelativeLayout) inflater.inflate(R.layout.fileexplorer_next_item,
                    null);
            s = new FileNextHolder();
            s.icon = (TextView) item.findViewById(R.id.icon);
            s.checkBox = (ImageView) item.findViewById(R.id.checkBox_selection);
            s.fileDate = (TextView) item.findViewById(R.id.filedate);
            s.fileSize = (TextView) item.findViewById(R.id.filesize);
            s.fileName = (TextView) item.findViewById(R.id.filename);
        } else {
            // A recycled row carries the holder that an earlier getView call set as its tag at the
            // end.
            s = (FileNextHolder) item.getTag();
        }

        // Selected attachments get the common-file background and hide both the checkbox and the
        // size, and they skip all the file-type checks below.
        if (attachment.selected) {
            s.icon.setBackgroundResource(R.drawable.file_icon_commonfile_bg);
            s.checkBox.setVisibility(View.INVISIBLE);
            s.fileSize.setVisibility(View.INVISIBLE);
        } else {
            if (selectionMode)
                s.checkBox.setVisibility(View.INVISIBLE);
            else
                s.checkBox.setVisibility(View.VISIBLE);
            s.fileSize.setVisibility(View.VISIBLE);
            // checked.get returns null for a position never put in the map, and unboxing that null
            // here throws NullPointerException.
            if (checked.get(position))
                s.checkBox.setBackgroundResource(R.drawable.btn_check_s);
            else
                s.checkBox.setBackgroundResource(R.drawable.btn_check_n);
            //根据相关的文件FileUtil中相应的函数进行处理
            if (FileUtil.isImageFile(attachment.getName())) {
                //图片文件
                s.icon.setBackgroundResource(R.drawable.file_icon_image);

                // The attachment text serves as both the file path and the cache key; it must
                // equal the url passed to loadThumbnail, or the decoded thumbnail is never found.
                SoftReference<Drawable> sr = thumbCache.get(attachment.getText());

                if (sr != null) {
                    Drawable drawable = sr.get();
                    if (drawable != null) {
                        //设置图片文件的缩略图
                        s.icon.setBackgroundDrawable(drawable);
                    }
                }
                // While thumbsPaused is true, image rows show only thumbnails already cached, or
                // else the generic image icon, and start no decode.
                if (!thumbsPaused) {
                    //缩率图没有暂停时调用
                    loadThumbnail(attachment.getText());
                }
            } else if (FileUtil.isVideoFile(attachment.getName())) {
                //视频文件
                s.icon.setBackgroundResource(R.drawable.file_icon_video);
            } else if (FileUtil.isMusicFile(attachment.getName())) {
                //音乐文件
                s.icon.setBackgroundResource(R.drawable.file_icon_music);
            } else if (FileUtil.isOfficeFile(attachment.getName())) {
                //Office文件
                s.icon.setBackgroundResource(R.drawable.file_icon_office);

            } else {
                //其他文件
                s.icon.setBackgroundResource(R.drawable.file_icon_other);
            }
        }

        //格式化时间
        String date = dateFormat.format(new Date(attachment.getSize()));
        // The date text is built from getSize(), read as epoch milliseconds; the size text below
        // comes from getTimestamp().
        s.fileDate.setText(date);
        //设置Item视图文件名
        s.fileName.setText(attachment.getName());
        //格式化大小
        s.fileSize.setText(StringUtils.formatSize(attachment.getTimestamp()));
        //设置标签值
        item.setTag(s);
        return item;
    }


}
