/*
 * Builds the conversation list. The constructor copies every cursor row into a Message, may first
 * add a synthetic enterprise notice row, and sorts everything with MessageRecencyComparator.
 * getView renders each Message according to its level. It picks an icon and title for a chat, the
 * service account, a circle request, an enterprise notice or a card request. It then adds the
 * preview text, an unread badge and a date whose precision depends on how recent it is. Several
 * Message fields carry cursor columns under other names, so the constructor's setter mapping is
 * needed to read getView.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.toolKits.BitmapUtil;
import cn.beldano.um3.toolKits.MessageRecencyComparator;
import cn.beldano.um3.toolKits.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    Context context;
    /**
     * Level given to the synthetic notice row in the constructor; getView matches it to show the
     * notice icon and the enterprise title.
     */
    public static int NOTICE_TYPE = 5000;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");//时间格式化为时分
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");//时间格式化为月日
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yy-MM-dd");//时间格式化为年

    public ArrayList<Message> messages;

    public MessageListAdapter(Context context, Cursor cursor) {
        this.context = context;
        messages = new ArrayList<Message>();

        // The notice row exists only when an enterprise is logged in and its info is loaded;
        // getView reads enterpriseInfo again for that row's title.
        if (MyApp.instance.enterpriseLoggedIn
                && MyApp.instance.enterpriseInfo != null) {
            Message notice = new Message();
            notice.setLevel(NOTICE_TYPE);
            notice.setContent(MyApp.instance.enterpriseInfo.getShortname() + "通知");

            // Notices are fetched by the enterprise orgId; an empty result still produces a notice
            // row, stamped with the current time.
            List<ENoticeMsgBean> nlcs = MyApp.database.findAllByWhere(
                    ENoticeMsgBean.class,
                    "orgId==" + MyApp.instance.enterpriseInfo.getOrgId());

            int unreadNum = 0;

            // Counts the unread notices; the total becomes the row's state and drives the unread
            // badge.
            for (ENoticeMsgBean b : nlcs) {
                if (b.getUnRead())
                    unreadNum++;
            }
            if (nlcs.size() > 0) {
                // 取一个
                ENoticeMsgBean b = nlcs.get(nlcs.size() - 1);
                notice.setState(unreadNum);
                notice.setExtra(b.getContent() + "");
                // If the notice time cannot be parsed, the exception is only printed, and time and
                // size keep whatever a new Message holds; this affects both sorting and the date
                // shown.
                try {
                    Date date = StringUtils.parseDate(StringUtils.normalizeTime(b.getTime()));
                    notice.setTime(date.getTime());
                    // Size doubles as the display date, because getView formats getSize() rather
                    // than getTime().
                    notice.setSize(date.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                long time = System.currentTimeMillis();
                notice.setTime(time);
                notice.setSize(time);
            }

            messages.add(notice);
        }

        // A null or empty cursor adds no rows; the cursor is only read here and is not closed.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++, cursor.moveToNext()) {
                Message m = new Message();
                // Columns land in Message fields under other names: _id in kind, name in content,
                // number in sender, unreadNum in state, lastContent in extra, lastDate in size,
                // messagelastStatus in count, date in time, umid in flags and messagelogtype in
                // level.
                m.setKind(cursor.getInt(cursor.getColumnIndex("_id")));
                m.setContent(cursor.getString(cursor.getColumnIndex("name")));
                m.setSender(cursor.getString(cursor.getColumnIndex("number")));
                m.setState(cursor.getInt(cursor.getColumnIndex("unreadNum")));
                m.setExtra(cursor.getString(cursor
                        .getColumnIndex("lastContent")));
                m.setSize(cursor.getLong(cursor.getColumnIndex("lastDate")));
                m.setCount(cursor.getInt(cursor.getColumnIndex("messagelastStatus")));//显示消息的状态
                m.setTime(cursor.getLong(cursor.getColumnIndex("date")));
                m.setFlags(cursor.getInt(cursor.getColumnIndex("umid")));
                m.setLevel(cursor.getInt(cursor.getColumnIndex("messagelogtype")));
                messages.add(m);
            }
        }

        MessageRecencyComparator comparator = new MessageRecencyComparator();
        // Collections.sort is stable, so rows the comparator treats as equal keep the order they
        // were added in, with the notice row ahead of the cursor rows.
        Collections.sort(messages, comparator);

    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int p) {
        return messages.get(p);
    }

    @Override
    public long getItemId(int p) {
        return p;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message item = messages.get(position);

        // Expressions are loaded on the first row drawn, before formatExpressionText needs them.
        if (MyApp.instance.expressionList == null) {
            MyApp.instance.initExpressions();
        }

        // 新建布局解析器对象
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a new row and builds a new holder; convertView is not used.
        View v = inflater.inflate(R.layout.messageitem, null);

        MessageHolder holder = new MessageHolder();
        holder.nameAndNum = (TextView) v.findViewById(R.id.nameAndNum_message);
        holder.content = (TextView) v.findViewById(R.id.content_message);
        holder.unreadBadge = (TextView) v.findViewById(R.id.unreadNum_message);
        holder.dateText = (TextView) v.findViewById(R.id.date_message);

        v.setTag(holder);


        // Level 0 is a person conversation, 1 a circle request and NOTICE_TYPE the enterprise
        // notice; any other level is a card request.
        if (item.getLevel() == 0){
            TextView icon = (TextView) v.findViewById(R.id.icon);
            // A umid flag of 800 marks the service account, whose row gets a fixed photo and title
            // and opens the service card when tapped.
            if (item.getFlags() == 800) {
                /**
                 * 设置头像监听，启动相关的活动
                 */
                icon.setOnClickListener(new UmServiceClickListener(this));
                icon.setText("");
                icon.setBackgroundResource(R.drawable.umservice_photo);
                holder.nameAndNum.setText(Html.fromHtml("<b>UM小秘书</b>"));
            } else {

                String initials = StringUtils.getInitial(item.getContent());
                icon.setOnClickListener(new MessageClickListener(this, item));
                // When initials exist, the icon shows them on a rounded background, and a cached
                // avatar from iconLoader replaces them if one is found. Without initials the icon
                // shows that avatar or, failing that, the default contact photo.
                if (!"".equals(initials)) {// 显示首字母

                    icon.setText(initials);
                    icon.setBackgroundResource(R.drawable.corners_bg_icon);
                    icon.setTextSize(22);

                    Bitmap bitmap = MyApp.instance.iconLoader.getIcon(item.getFlags());

                    if (bitmap != null) {
                        // 显示真头像
                        icon.setText("");
                        icon.setBackgroundDrawable(BitmapUtil.toDrawable(bitmap));
                    }
                } else {// 显示默认头像
                    Bitmap bitmap = MyApp.instance.iconLoader.getIcon(item.getFlags());

                    if (bitmap != null) {
                        // 显示真头像
                        icon.setText("");
                        icon.setBackgroundDrawable(BitmapUtil.toDrawable(bitmap));
                    } else {
                        icon.setText("");
                        icon.setBackgroundResource(R.drawable.contact_photo);
                    }
                }
                holder.nameAndNum.setText(Html.fromHtml("<b>" + item.getContent() + "</b>"));
            }
        }
        else if (item.getLevel() == 1) {
            TextView icon = (TextView) v.findViewById(R.id.icon);
            icon.setText("");
            icon.setBackgroundResource(R.drawable.photo_circle);
            holder.nameAndNum.setText(Html.fromHtml("<b>圈子请求消息</b>"));

        } else if (item.getLevel() == NOTICE_TYPE) {
            TextView icon = (TextView) v.findViewById(R.id.icon);
            icon.setText("");
            icon.setBackgroundResource(R.drawable.msglst_icon_notice);
            holder.nameAndNum.setText(Html.fromHtml("<b>"
                    + MyApp.instance.enterpriseInfo.getShortname() + " 通知</b>"));

        } else {
            TextView icon = (TextView) v.findViewById(R.id.icon);
            icon.setText("");
            icon.setBackgroundResource(R.drawable.photot_personalcard);
            holder.nameAndNum.setText(Html.fromHtml("<b>名片请求消息</b>"));
        }


        holder.content.setText(MyApp.instance.formatExpressionText(item.getExtra(), 18));

        // State holds the unread count; 0 hides the badge, and any other value, including a
        // negative one, is shown as text.
        if (item.getState() == 0) {
            holder.unreadBadge.setVisibility(View.GONE);
        } else {
            holder.unreadBadge.setVisibility(View.VISIBLE);
            holder.unreadBadge.setText(Integer.toString(item.getState()));
        }

        Date date = new Date(item.getSize());
        Date now = new Date();

        // A date from today shows HH:mm, a date from an earlier day this year shows MM-dd, and an
        // older date shows yy-MM-dd; for example, a message from this morning shows only hours and
        // minutes.
        if (date.getYear() == now.getYear() && date.getMonth() == now.getMonth()
                && date.getDate() == now.getDate()) {
            holder.dateText.setText(timeFormat.format(date));
        } else if (date.getYear() == now.getYear()) {
            holder.dateText.setText(monthDayFormat.format(date));
        } else {
            holder.dateText.setText(yearFormat.format(date));
        }

        return v;
    }

}
