/*
 * Looks up the views of the personal info edit screen once, at construction, through
 * ViewHelper.findViewById: the icon layout wrapped in an AvatarView, and thirteen key-value rows
 * with their thirteen value fields. Indexes 0 to 12 match the ids kv1 to kv13 and value1 to
 * value13. Other classes such as SexToggleClickListener reach the fields by index, so the order of
 * the arrays must be kept.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

class PersonalInfoEditViews extends ViewHelper {
    AvatarView avatar;
    RelativeLayout iconLayout;
    RelativeLayout[] kvLayouts;
    final PersonalInfor_Edit_New2 owner;
    EditText[] valueEdits;

    public PersonalInfoEditViews(PersonalInfor_Edit_New2 owner, Activity activity) {
        super(activity);
        this.owner = owner;
        // initViews runs from the constructor, so the arrays are filled before any listener can
        // use them.
        initViews();
    }

    public void initViews() {
        iconLayout = (RelativeLayout) findViewById(R.id.icon_layout);
        avatar = new AvatarView(iconLayout);
        int i = 0;
        kvLayouts = new RelativeLayout[13];
        kvLayouts[0] = (RelativeLayout) findViewById(R.id.kv1);
        kvLayouts[1] = (RelativeLayout) findViewById(R.id.kv2);
        kvLayouts[2] = (RelativeLayout) findViewById(R.id.kv3);
        kvLayouts[3] = (RelativeLayout) findViewById(R.id.kv4);
        kvLayouts[4] = (RelativeLayout) findViewById(R.id.kv5);
        kvLayouts[5] = (RelativeLayout) findViewById(R.id.kv6);
        kvLayouts[6] = (RelativeLayout) findViewById(R.id.kv7);
        kvLayouts[7] = (RelativeLayout) findViewById(R.id.kv8);
        kvLayouts[8] = (RelativeLayout) findViewById(R.id.kv9);
        kvLayouts[9] = (RelativeLayout) findViewById(R.id.kv10);
        kvLayouts[10] = (RelativeLayout) findViewById(R.id.kv11);
        kvLayouts[11] = (RelativeLayout) findViewById(R.id.kv12);
        kvLayouts[12] = (RelativeLayout) findViewById(R.id.kv13);
        valueEdits = new EditText[13];
        valueEdits[0] = (EditText) findViewById(R.id.value1);
        valueEdits[1] = (EditText) findViewById(R.id.value2);
        valueEdits[2] = (EditText) findViewById(R.id.value3);
        valueEdits[3] = (EditText) findViewById(R.id.value4);
        valueEdits[4] = (EditText) findViewById(R.id.value5);
        valueEdits[5] = (EditText) findViewById(R.id.value6);
        valueEdits[6] = (EditText) findViewById(R.id.value7);
        valueEdits[7] = (EditText) findViewById(R.id.value8);
        valueEdits[8] = (EditText) findViewById(R.id.value9);
        valueEdits[9] = (EditText) findViewById(R.id.value10);
        valueEdits[10] = (EditText) findViewById(R.id.value11);
        valueEdits[11] = (EditText) findViewById(R.id.value12);
        valueEdits[12] = (EditText) findViewById(R.id.value13);
        // Each value field is tagged with its array index as an Integer, for example value3 gets
        // tag 2, letting code that receives only the View recover its index.
        while (i < valueEdits.length) {
            valueEdits[i].setTag(Integer.valueOf(i));
            i++;
        }
        // Fields 1, 2, 4, 6 and 8 cannot take focus and so cannot be typed into; index 1 is the
        // sex field that SexToggleClickListener changes through its background.
        valueEdits[1].setFocusable(false);
        valueEdits[2].setFocusable(false);
        valueEdits[4].setFocusable(false);
        valueEdits[6].setFocusable(false);
        valueEdits[8].setFocusable(false);
    }
}
