/*
 * Backs the address book list, where each row is a User whose uid picks the layout: 0 for a
 * contact, -1 for a section header, 1 for a circle entry. Rows come from the static allUsers list
 * passed to the constructor. SearchUsersTask, ContactSearchTask and TabChangeTask receive this
 * adapter, and a new one is started for each startSearch, startFilter or startLoad call.
 * RefreshHandler calls notifyDataSetChanged when message 0 arrives. The alphabet side bar is
 * served through SectionIndexer from sectionIndex, which is built once from pinyin initials.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.toolKits.ContactSearch;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.PinyinHelper;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UserComparator;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactAdapter extends ArrayAdapter implements SectionIndexer {

    /**
     * Static, so every instance reads the list passed to the most recent constructor; getCount,
     * getUser and the section index all use it.
     */
    public static ArrayList<User> allUsers;
    /**
     * Copy of MyApp.instance.contacts without the users whose icon id is 0.
     */
    ArrayList<User> visibleUsers;
    ArrayList<User> sortedUsers;

    /**
     * Shared static monitor that sortUsers holds while sorting sortedUsers.
     */
    static Object lock = new Object();

    Context context;

    /**
     * Maps an upper-case initial to a row index in allUsers; filled by buildSectionIndex.
     */
    public HashMap<String, Integer> sectionIndex;
    public List<String> sectionLetters = new ArrayList<String>();
    /**
     * The 27 side-bar titles, read by getPositionForSection with a 1-based section number.
     */
    public String[] sectionTitles = new String[]{"A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Empty means no search is active; getView applies highlighting only when it is non-empty.
     */
    public String searchKey = "";
    /**
     * Each start method below replaces its task with a new instance before calling execute.
     */
    public SearchUsersTask searchTask = new SearchUsersTask(this);
    ArrayList<ContactSearchResult> searchItems = new ArrayList<ContactSearchResult>();

    public ContactSearchTask circleFilterTask = new ContactSearchTask(this);
    public TabChangeTask loadTask = new TabChangeTask(this);
    public int selectedIndex;
    /**
     * Number of visible UM users while TabChangeTask switches tabs; 1 or less makes it rebuild the
     * candidates, and it is cleared when the tab is applied.
     */
    int umCount = 0;


    boolean filtering = false;
    boolean isSelectMode = false;

    /**
     * Built only in select mode, with one entry per visible user: its level as count, its name and
     * cell as the searchable names, and the user as tag.
     */
    ContactSearch search = null;
    boolean searchEnabled = false;

    Handler refreshHandler = new RefreshHandler(this);

    public ContactAdapter(Context context, int textViewResourceId, ArrayList<User> list, boolean isSingleSelect) {
        super(context, textViewResourceId, list);
        allUsers = list;
        this.context = context;

        this.isSelectMode = isSingleSelect;//标志是否是选择框状态
        this.visibleUsers = new ArrayList<User>(MyApp.instance.contacts);//可见的联系人集合
        // The i-- after each removal keeps the loop from skipping the user that shifted into slot
        // i.
        for (int i = 0; i < visibleUsers.size(); i++) {
            User u = visibleUsers.get(i);
            if (u.getFourth().getIconId() == 0) {
                visibleUsers.remove(u);
                i--;
            }
        }

        // Select mode builds the search index from visibleUsers; if one contact fails with an
        // encoding error, the exception is printed and the remaining contacts are still added.
        if (isSingleSelect) { //选择框状态
            search = new ContactSearch(1);
            for (int i = 0; i < visibleUsers.size(); i++) {
                User user = visibleUsers.get(i);
                ContactSearchResult searchResult = new ContactSearchResult(search);
                searchResult.count = user.getLevel();
                searchResult.names.add(user.getName());
                searchResult.names.add(user.getFourth().getCell());
                searchResult.tag = user;
                try {
                    search.addContact(searchResult);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        buildSectionIndex();
    }

    /**
     * Lists the set bits of v as indexes counted downward from bit 62: the mask starts at 1L << 62
     * and shifts right to zero, so the sign bit is never tested. For example, v = 5 (bits 0 and 2)
     * gives indexes 60 and 62, in ascending order.
     */
    short[] toBitPositions(long v) {
        List<Short> lst = new ArrayList<Short>();
        for (long i = 1L << (Long.SIZE - 2), index = 0; i != 0; i = i >> 1, index++) {
            if ((v & i) != 0L) {
                lst.add((short) index);
            }
        }
        short[] sts = new short[lst.size()];
        for (int i = 0; i < sts.length; i++) {
            sts[i] = lst.get(i);
        }
        return sts;
    }

    //构建联系人整体section
    private void buildSectionIndex() {
        sectionIndex = new HashMap<String, Integer>();
        PinyinHelper ph = new PinyinHelper();

        // Walking backwards writes the lowest index for each initial last, so sectionIndex keeps
        // the first row with that initial; rows 2 and 7 both starting with L leave L mapped to 2.
        for (int i = allUsers.size() - 1; i >= 0; i--) {
            User user = allUsers.get(i);
            // Users of type 3 or above and the icon id 800 row get no section entry.
            if (user.getFourth().getType() >= 3 || user.getFourth().getIconId() == 800)
                continue;
            // Only the first pinyin character counts, and substring(0, 1) throws if the pinyin
            // string is empty.
            String capStr = ph.toPinyin(allUsers.get(i).getName()).substring(0, 1).toUpperCase();

            // Initials outside A to Z get no index entry but are still recorded in sectionLetters.
            if ('A' <= capStr.charAt(0) && 'Z' >= capStr.charAt(0)) {
                sectionIndex.put(capStr, i);
            }

            if (!sectionLetters.contains(capStr)) {
                sectionLetters.add(capStr);
            }
        }
    }

    final void sortUsers() {
          synchronized (lock) {
            // Null or single-element lists are left unsorted; otherwise UserComparator mode 3
            // orders them.
            if (sortedUsers != null && sortedUsers.size() > 1) {
                Collections.sort(sortedUsers, new UserComparator(3));
            }
        }
    }

    public User getUser(int position) {
        return allUsers.get(position);
    }

    /**
     * Wraps each character whose index is in hlist in a font tag with color #269cf8 and returns
     * HTML for Html.fromHtml. Indexes at or past the end are ignored, and a repeated index wraps
     * the character again. For example, "Li Lei" with {0, 3} marks both L characters.
     */
    public String highlight(String str, short[] hlist) {
        String spantxt = "";
        int len = str.length();
        String chars[] = new String[len];
        for (int i = 0; i < len; i++) {
            String ch = str.substring(i, i + 1);
            chars[i] = ch;
        }
        for (int i = 0; i < hlist.length; i++) {
            if (hlist[i] < len) {
                chars[hlist[i]] = "<font color='#269cf8'>" + chars[hlist[i]] + "</font>";
            }
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            sb.append(chars[i]);
        }
        spantxt = sb.toString();
        return spantxt;
    }

    public void setupItemClick(TextView tv, User user) {
        // Clearing focusability keeps the view from taking focus, and its clicks then go to a
        // ContactItemClickListener for this user.
        tv.setFocusable(false);
        tv.setFocusableInTouchMode(false);
        tv.setOnClickListener(new ContactItemClickListener(this, user));
    }

    public void startSearch(String str, boolean append) {
        Logger.printToStdout("str:" + str + " isadd:" + append);
        // Replacing searchTask keeps the field pointing at the latest search.
        searchTask = new SearchUsersTask(this);
        searchTask.execute(append, str);//给线程传递两个参数，一个是str 一个是append
    }

    public void startLoad(boolean animate) {
        // Starts a new TabChangeTask with the animate flag, so loadTask always refers to the
        // latest one.
        loadTask = new TabChangeTask(this);
        loadTask.execute(animate);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // A row is disabled when its user's name equals one of the recorded section initials.
        return !sectionLetters.contains(getUser(position).getName());
    }

    public void startFilter(String filterText, boolean append) {
        circleFilterTask = new ContactSearchTask(this);
        circleFilterTask.execute(append, filterText);
    }

    @Override
    public int getCount() {
        // Counts allUsers, not visibleUsers or sortedUsers.
        return allUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Expects section from 1 to 27: section 1 reads sectionTitles[0], "A". Returns -1 when no
        // row starts with that letter.
        String key = sectionTitles[section - 1];
        Integer pos = sectionIndex.get(key);
        Log.v("mylog", section + "     " + key + "      " + pos);
        return pos != null ? pos : -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // index holds the previous section number and is compared with position as written. For
        // position 0 with "A" starting at row 5, section 1 gives 5 > 0 and 0 <= 0, so it returns
        // 1. If no section matches, it returns 27.
        int i, index = 0;
        for (i = 1; i <= sectionTitles.length; i++) {
            int curPos = getPositionForSection(i);
            if (curPos > position && index <= position) {
                return i;
            }
            index = i;
        }
        return index;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder = null;
        TitleViewHolder circleHolder = null;
        LineViewHolder lineHolder = null;

        User user = getUser(position);

        // A fresh view is inflated according to uid, and its holder is stored as the tag so a
        // later reuse can tell which layout the recycled view has.
        if (convertView == null) {

            switch (user.getUid()) {
                case 0://联系人
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.contactitem, null);
                    viewHolder = new ContactViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case -1://section栏目
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_gheader, null);
                    lineHolder = new LineViewHolder(convertView);
                    convertView.setTag(lineHolder);
                    break;
                case 1://圈子
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.contactitem_circle, null);
                    circleHolder = new TitleViewHolder(convertView);
                    convertView.setTag(circleHolder);
                    break;
            }
        } else {
            // A recycled view is kept only if its tag holds the holder type this uid needs;
            // otherwise a new view is inflated, because header, contact and circle rows use
            // different layouts.
            Object tag = convertView.getTag();
            switch (user.getUid()) {
                case 0:
                    if (tag instanceof ContactViewHolder) {
                        viewHolder = (ContactViewHolder) tag;
                    } else {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.contactitem, null);
                        viewHolder = new ContactViewHolder(convertView);
                        convertView.setTag(viewHolder);
                    }
                    break;
                case -1:
                    if (tag instanceof LineViewHolder) {
                        lineHolder = (LineViewHolder) tag;
                    } else {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_gheader, null);
                        lineHolder = new LineViewHolder(convertView);
                        convertView.setTag(lineHolder);
                    }
                    break;
                case 1:
                    if (tag instanceof TitleViewHolder) {
                        circleHolder = (TitleViewHolder) tag;
                    } else {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.contactitem_circle, null);
                        circleHolder = new TitleViewHolder(convertView);
                        convertView.setTag(circleHolder);
                    }
                    break;
            }
        }

        switch (user.getUid()) {
            case 1:
                //圈子
                CircleBean cb = null;

                // The entry whose cell is "circle" is the fixed "我的社交" row, which gets its own
                // picture and no icon click.
                if ("circle".equals(user.getFourth().getCell())) {
                    circleHolder.avatar.setBackgroundRes(R.drawable.photo_my_circle);
                    circleHolder.avatar.setText("", 14);
                    circleHolder.title.setText("我的社交");
                    circleHolder.avatar.iconView.setOnClickListener(null);
                } else {
                    setupItemClick(circleHolder.avatar.iconView, user);

                    // Real circle rows carry a CircleBean in getExtra. userType 1 shows the own
                    // marker, 0 hides it, and any other value leaves the marker as it was.
                    cb = (CircleBean) user.getExtra();

                    circleHolder.title.setText(cb.getCircleName());
                    circleHolder.avatar.setBackgroundRes(R.drawable.bg_circle_ico);
                    String circle_type_str = StringUtils.getCircleTypeName(cb.getCircleType());
                    circleHolder.avatar.setText(circle_type_str, 14);

                    if (cb.getUserType() == 1) {
                        circleHolder.avatar.findOwnView();
                        circleHolder.avatar.setOwnVisible(true);
                    } else if (cb.getUserType() == 0) {
                        circleHolder.avatar.findOwnView();
                        circleHolder.avatar.setOwnVisible(false);
                    }

                    // Big type 1 or circle type 5 sets avatar category 5, the same test
                    // ContactItemClickListener uses to pass mode false.
                    if (cb.getBigType() == 1 || cb.getCircleType() == 5) {
                        circleHolder.avatar.setCategory(5);
                    }

                }
                break;
            case -1:
                lineHolder.title.setText(user.getName());
                // Only the "★" header shows its divider.
                if (!"★".equals(user.getName())) {
                    lineHolder.divider.setVisibility(View.GONE);
                } else {
                    lineHolder.divider.setVisibility(View.VISIBLE);
                }
                break;
            case 0:
                // Only position 0 with a negative level gets blue text; every other contact uses a
                // dark grey name and a grey number.
                if (position >= 1 || user.getLevel() >= 0) {
                    viewHolder.nameView.setTextColor(Color.parseColor("#333333"));
                    viewHolder.numberView.setTextColor(Color.GRAY);
                } else {
                    viewHolder.nameView.setTextColor(Color.rgb(0, 129, 183));
                    viewHolder.numberView.setTextColor(Color.rgb(0, 129, 183));
                }

                setupItemClick(viewHolder.avatar.iconView, user);
                // While a search is active, getPublicKey and getPrivateKey supply the character
                // indexes to highlight in the name and the cell; a null or empty list shows plain
                // text.
                if (!searchKey.equals("")) {
                    String name = user.getName();
                    String cell = user.getFourth().getCell();
                    short[] name_hl = user.getPublicKey();
                    short[] cell_hl = user.getPrivateKey();
                    Spanned spantxt;
                    if (name_hl != null && name_hl.length > 0) {
                        spantxt = Html.fromHtml(highlight(name, name_hl));
                        if (spantxt != null) {
                            viewHolder.nameView.setText(spantxt);
                        }
                    } else {
                        viewHolder.nameView.setText(name);
                    }

                    if (cell_hl != null && cell_hl.length > 0) {
                        spantxt = Html.fromHtml(highlight(cell, cell_hl));
                        if (spantxt != null) {
                            viewHolder.numberView.setText(spantxt);
                        }
                    } else {
                        viewHolder.numberView.setText(cell);
                    }
                } else {
                    viewHolder.nameView.setText(user.getName());
                    viewHolder.numberView.setText(user.getFourth().getCell());
                }
                viewHolder.avatar.setName(user.getName());
                viewHolder.divider.setVisibility(View.GONE);

                // A bitmap replaces the avatar only when iconLoader returns one; otherwise the
                // name set above stays.
                int avatar = user.getFourth().getIconId();
                if (avatar > 0) {
                    Bitmap icon_bitmap = MyApp.instance.iconLoader.getIcon(avatar);
                    if (icon_bitmap != null) {
                        viewHolder.avatar.setBitmap(icon_bitmap);
                    }
                }
                // Type picks the status icon: 0 and 1 show icon_free, 2 hides it, 3 shows an arrow
                // with a placeholder avatar, and 4 shows the circle arrow; other types leave the
                // status view unchanged.
                switch (user.getFourth().getType()) {
                    case 0:
                        viewHolder.statusView.setImageResource(R.drawable.icon_free);
                        // In select mode, with AddressBookActivity_Ver3 open, the icon id 800 row
                        // shows myself_state instead.
                        if (user.getFourth().getIconId() == 800 && this.isSelectMode && AddressBookActivity_Ver3.instance != null) {
                            viewHolder.statusView.setImageResource(R.drawable.myself_state);
                        }
                        viewHolder.statusView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        viewHolder.statusView.setImageResource(R.drawable.icon_free);
                        viewHolder.statusView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        viewHolder.statusView.setVisibility(View.GONE);
                        break;
                    case 3:
                        viewHolder.statusView.setImageResource(R.drawable.constantnum_listitem_toright);
                        viewHolder.avatar.setPlaceholder(R.drawable.constantnum_listitem);
                        viewHolder.statusView.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        viewHolder.statusView.setImageResource(R.drawable.addressbook_circle_arrow);
                        viewHolder.statusView.setVisibility(View.VISIBLE);
                        break;
                }

                // In select mode, with AddressBookActivity_Ver3 open and not showing enterprise,
                // the icon id 800 row shows the user's own card: the avatar from UMerCache and
                // MyApp.instance.userName, or a not-set name when that name is empty. In every
                // other case the row gets the umservice placeholder.
                if (user.getFourth().getIconId() == 800) {
                    if (this.isSelectMode && AddressBookActivity_Ver3.instance != null && !AddressBookActivity_Ver3.instance.showingEnterprise) {//我访问自己的电子名片
                        boolean self_done = false;
                        self_done = MyApp.instance.userName.length() > 0;
                        if (self_done) {
                            String tmpname = MyApp.instance.userName;
                            //显示本人的真实头像
                            int icon = UMerCache.getInstance().getSelf().getIconId();
                            Bitmap icon_bitmap = MyApp.instance.iconLoader.getIcon(icon);
                            if (icon_bitmap != null) {
                                viewHolder.avatar.setBitmap(icon_bitmap);
                            } else {
                                viewHolder.avatar.setName(tmpname);
                            }
                            String str = tmpname;
                            Spanned spanned = Html.fromHtml("我的名片" + "<font size=\"12\"" + " color=\"#808080\">"
                                    + "( " + str + " )" + "</font> ");
                            viewHolder.nameView.setText(spanned);
                        } else {
                            //自己访问自己，姓名为空
                            Resources resources = context.getResources();
                            String not_set = resources.getString(R.string.not_set);
                            String name = not_set + "姓名";
                            viewHolder.avatar.setName(name);
                            viewHolder.nameView.setText(name);
                        }
                    } else {
                        viewHolder.avatar.setPlaceholder(R.drawable.umservice_photo);
                    }
                }

                // Select mode hides the number and centers the name vertically.
                if (this.isSelectMode) {
                    viewHolder.numberView.setVisibility(View.GONE);
                    viewHolder.nameView.setGravity(Gravity.CENTER_VERTICAL);
                }

        }
        return convertView;
    }


}
