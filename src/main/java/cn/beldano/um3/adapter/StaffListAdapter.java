/*
 * Lists enterprise staff. Each row shows an avatar (the cached icon for the umid, else the name),
 * the name, and the department joined with the job title. Rows with umid above 0 also get a status
 * icon. Tapping the status icon goes to CallClickListener2, and tapping the avatar goes to
 * SearchStaffCardListener. The constructor builds a first-letter index and borrows the activity's
 * search index; filter starts a fresh StaffSearchTask.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.ContactSearch;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.PinyinHelper;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;
import cn.beldano.um3.ui.view.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffListAdapter extends BaseAdapter {
    Context context;
    public List<StaffInfoBean> allStaff;
    public List<StaffInfoBean> shownStaff;
    ArrayList<StaffInfoBean> staffBeans;
    public HashMap<String, Integer> letterIndex;
    /**
     * Replaced on every filter call, since an AsyncTask runs only once.
     */
    public StaffSearchTask searchTask = new StaffSearchTask(this);

    static Object lock = new Object();

    ContactSearch search = null;
    public String query = "";
    ArrayList<ContactSearchResult> searchResults = new ArrayList<ContactSearchResult>();

    public StaffListAdapter(Context context, List<StaffInfoBean> staffList) {
        this.context = context;
        this.allStaff = staffList;
        this.shownStaff = staffList;
        this.buildLetterIndex();
        // The search index comes from the activity's current instance; without one, search stays
        // null.
        AddressBookActivity_Ver3 main = AddressBookActivity_Ver3.instance;
        if(main != null)
        this.search = main.contactSearch;
    }

    /**
     * Turns a bit mask into indices counted from bit 62 downward: bit 62 becomes index 0 and bit 0
     * becomes index 62, so 63 bits are examined. Example: (1L<<62) | 1 gives {0, 62}.
     */
    final short[] bitsToIndices(long bits) {
        // Convert long bit array to short array of present indices.
        List<Short> idxList = new ArrayList<Short>();
        long bit = (long) 1 << 62;
        int idx = 0;
        while (bit != 0) {
            if ((bits & bit) != 0)
                idxList.add((short)idx);
            idx++;
            bit >>= 1;
        }
        short[] ids = new short[idxList.size()];
        for (int i=0; i<ids.length; ++i) ids[i] = idxList.get(i);
        return ids;
    }

    private void buildLetterIndex() {
        // Build map of position to index in alphabet.
        letterIndex = new HashMap<>();
        PinyinHelper helper = new PinyinHelper();
        String label;
        String name;
        // Walking backward leaves each letter's earliest position. Names whose pinyin starts
        // outside A–Z get no entry, and missing letters are not filled in.
        for (int i = allStaff.size() - 1; i >= 0; --i) {
            name = allStaff.get(i).getName();
            label = helper.toPinyin(name).substring(0, 1).toUpperCase();
            if ('A' <= label.charAt(0) && 'Z' >= label.charAt(0))
                letterIndex.put(label, i);
        }
    }

    /**
     * Doubles single quotes for use inside a quoted SQL string: O'Neil becomes O''Neil, and a null
     * value becomes the text null.
     */
    private static String escapeSqlLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    public void filter(String s, boolean expanded) {
        searchTask = new StaffSearchTask(this);
        searchTask.execute(expanded, s);
    }

    @Override
    public int getCount() {
        return allStaff.size();
    }

    @Override
    public Object getItem(int pos) {
        return allStaff.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // A recycled row view is reused, but a new AvatarView wrapper and new click listeners are
        // attached on every call.
        if (view == null) {
            // Get the view and inflate it if needed.
            view = LayoutInflater.from(context).inflate(R.layout.contactitem, null);
        }

        StaffInfoBean staff = (StaffInfoBean) this.getItem(pos);

        AvatarView avatar = new AvatarView(view);
        // A cached icon for the staff's umid wins; otherwise the avatar is drawn from the name.
        Bitmap icon = MyApp.instance.iconLoader.getIcon(staff.getUmid());
        if (icon != null)
            avatar.setBitmap(icon);
        else
            avatar.setName(staff.getName());

        TextView nameView = (TextView) view.findViewById(R.id.contactName_contact);
        TextView numberView = (TextView) view.findViewById(R.id.contactNum_contact);
        ImageView statusView = (ImageView) view.findViewById(R.id.status_contact);

        nameView.setText(staff.getName());
        String job = staff.getJob();

        // Fetches the staff's group by enterprise id and group number to get the department name.
        List<GroupInfoBean> list =  EnterpriseDB.getDB(context).findAllByWhere(GroupInfoBean.class, "enterpriseId=="+MyApp.instance.enterpriseInfo.getOrgId()+" and no=='"+escapeSqlLiteral(staff.getGroupNo())+"'") ;

        String dept;
        // Falls back to 未知部门 (unknown department) when no group row matches or its name is empty;
        // the assignment inside the condition runs only when a row exists.
        if (list.size() <= 0 || !StringUtils.isNotEmpty(dept = list.get(0).getName()))
        dept = "未知部门";

        // A missing job title shows as 员工 (employee).
        if (StringUtils.isNotEmpty(job)) {
            numberView.setText(dept + " - " + staff.getJob());
        } else {
            numberView.setText(dept + " - " + "员工") ;
        }

        // Set the status indicator icon
        if (staff.getUmid() > 0) {
            statusView.setBackgroundResource(R.drawable.icon_free);
        } else {
            statusView.setBackgroundDrawable(null);
        }
        // The listeners capture this row's staff item, so they must be re-attached whenever a
        // recycled view is bound.
        statusView.setOnClickListener(new CallClickListener2(this, staff));
        avatar.iconView.setOnClickListener(new SearchStaffCardListener(this, staff));
        return view;
    }
}
