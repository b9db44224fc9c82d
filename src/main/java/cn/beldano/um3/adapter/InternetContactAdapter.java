/*
 * Shows User_Contact entries as address-book rows. getView inflates a new addressbook_repairitem
 * row on every call, ignoring convertView, and fills a ContactHolder with its views. It shows the
 * avatar of the app user whose number matches the contact. It then attaches photo, call and delete
 * listeners that each receive this adapter and the contact.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.User_Contact;
import cn.beldano.um3.ui.view.AvatarView;

import java.util.List;

/**
 * 联系人列表的adapter
 *
 */
public class InternetContactAdapter extends BaseAdapter {
	Context context;
	/**
	 * Kept by reference and read on every getCount and getView call.
	 */
	public List<User_Contact> cs;
	public int selectedPosition;
	
	MyApp app;
	/**
	 * 构造方法
	 * @param c
	 * @param cs
	 * @param app
	 */
	public InternetContactAdapter(Context c,List<User_Contact> cs, MyApp app) {
		this.context = c;
		this.cs = cs;
		this.app = app;
	}

	@Override
	public int getCount() {
		return cs.size();
	}

	@Override
	public Object getItem(int position) {
		return cs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final User_Contact contact = cs.get(position);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout mlinear = (LinearLayout) inflater.inflate(R.layout.addressbook_repairitem, null);
		
		final ContactHolder holder = new ContactHolder();
		holder.nameText=(TextView) mlinear.findViewById(R.id.addressbookrepair_textview_name);
		holder.numberText=(TextView) mlinear.findViewById(R.id.addressbookrepair_textview_number);
		holder.callButton=(Button) mlinear.findViewById(R.id.addressbookrepair_btn_edit);
		holder.detailButton=(Button) mlinear.findViewById(R.id.addressbookrepair_btn_delete);
		holder.layout=(LinearLayout) mlinear.findViewById(R.id.addressbookrepairitem_linelayout_namenum);
		
		holder.contactView=new AvatarView(mlinear);
		holder.belongToText=(TextView) mlinear.findViewById(R.id.data);
		
		holder.nameText.setText(contact.getName());
		holder.contactView.setName(contact.getName());
		
		// The lookup uses the raw phone string, which may still contain ^# separators.
		User cuser=MyApp.instance.findUserByNumber(contact.getPhone());

		if (cuser!=null ){
			int umid=0;
			
			// The first non-null of fourth, secondary and tertiary supplies the umid even when it
			// is 0. For example, a fourth entry with umid 0 and a secondary entry with umid 5 give
			// 0, and no icon is loaded.
			if(cuser.getFourth()!=null){
				umid=cuser.getFourth().getUmid();
			}else if(cuser.getSecondary()!=null){
				umid=cuser.getSecondary().getUmid();
			}else if(cuser.getTertiary()!=null){
				umid=cuser.getTertiary().getUmid();
			}
			
			if(umid>0){
				Bitmap dBitmap=MyApp.instance.iconLoader.getIcon(umid);
				if(dBitmap!=null){
					holder.contactView.setBitmap(dBitmap);
				}
			}
		}
		
		holder.contactView.iconView.setOnClickListener(new ContactPhotoListener(InternetContactAdapter.this,position,contact));
		
		// ^# separates several numbers, and each occurrence is shown as / with spaces, so 123^#456
		// displays as 123 / 456.
		if(contact.getPhone().contains("^#")){
			String phone=contact.getPhone();
			phone=phone.replace("^#", " / ");
			holder.numberText.setText(phone);
		}else{
			holder.numberText.setText(contact.getPhone());
		}
				
		holder.callButton.setOnClickListener(new InternetContactClickListener(InternetContactAdapter.this, contact));
		
		// detailButton is the _btn_delete view and gets ContactDeleteListener with the row
		// position.
		holder.detailButton.setOnClickListener(new ContactDeleteListener(InternetContactAdapter.this,contact,position));
		return mlinear;
	}
}
