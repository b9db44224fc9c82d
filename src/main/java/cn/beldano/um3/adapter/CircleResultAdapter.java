/*
 * Fills a list of results whose row kind is fixed by viewType and, for kind 3, by mode. Every row
 * uses the circle_lbs_list_item layout, reusing convertView when one is given and wrapping it in a
 * new ContactInfoHolder each time. The entry at each position is cast to the bean type for the
 * kind, so items must hold only that type. A viewType outside 1 to 3 returns the row untouched.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.data.circle.MayKnowBean;
import cn.beldano.um3.data.circle.ShakeBean;
import cn.beldano.um3.data.circle.ShakeInfo;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.ContactInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class CircleResultAdapter extends BaseAdapter {
	Context c;
	int viewType;
	public List<Object> items=new ArrayList<Object>();
	/**
	 * Read only when viewType is 3: 0 shows CircleBean rows, any other value shows CircleMember
	 * rows.
	 */
	int mode=0;
	
	/**
	 * 构造方法
	 * @param c
	 * @param viewType
	 * @param list
	 */
	public CircleResultAdapter(Context c,int viewType,List<Object> list) {
		this.c = c;
		this.viewType=viewType;
		// The list is kept as given; this constructor also needs it non-null because it logs its
		// size.
		this.items=list;
		Logger.debug("type:"+viewType);
		Logger.debug("list size:"+list.size());
	}
	
	public CircleResultAdapter(Context c,int viewType,List<Object> list,int mode) {
		this.c = c;
		this.viewType=viewType;
		this.items=list;
		this.mode=mode;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
//		1为可能认识的人 2为shake  3为圈子
		
		View view=convertView;
		// Recycled rows keep changes made earlier, such as a data_panel rebuilt for a shake row.
		if(view==null){
			LayoutInflater inflater = LayoutInflater.from(c);
			view = inflater.inflate(R.layout.circle_lbs_list_item, null);
		}

		
		final ContactInfoHolder holder= new ContactInfoHolder(view);
		
		switch(viewType){
		case 1:{
			
			Logger.info("可能认识的人--");
			
			MayKnowBean bean=(MayKnowBean) items.get(position);
			holder.sexView.setVisibility(View.GONE);
			
			
			// The name falls back to the umid when the avatar text is empty.
			if(StringUtils.isNotEmpty(bean.getAvatar())){
				holder.setName(bean.getAvatar());
			}else{
				holder.setName(bean.getUmid());
			}
			holder.setAvatarName(bean.getAvatar());
			
			Bitmap d=MyApp.instance.iconLoader.getIcon(bean.getUmid());
			if(d!=null){
				holder.setAvatar(d);
			}
			holder.setData(bean.getReason());
			break;
		}
		case 2:{
			ShakeBean bean2= (ShakeBean) items.get(position);
			ShakeInfo shakeInfo=bean2.toShakeEntry();
			try{
				// A part2 of 1 gives setSex(false); any other number, or text that fails to parse,
				// gives true.
				int sex=Integer.parseInt(shakeInfo.getPart2());
				holder.setSex(sex==1?false:true);
			}catch (NumberFormatException e) {
				holder.setSex(true);
			}
			// part0 is used as both avatar text and name, and part4 as the signature text below.
			holder.setAvatarName(shakeInfo.getPart0());
			
			Bitmap d=MyApp.instance.iconLoader.getIcon(bean2.getUmid());
			if(d!=null){
				holder.setAvatar(d);
			}
			
			// 设置昵称
			holder.setName(shakeInfo.getPart0());
			// With a non-empty part4, the data panel is rebuilt vertically with distance above
			// signature. Otherwise the distance goes into dataView, or alone into the panel when
			// a recycled row no longer has dataView.
			if(StringUtils.isNotEmpty(shakeInfo.getPart4())){
				LinearLayout layout=(LinearLayout) view.findViewById(R.id.data_panel);
				layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				layout.removeAllViews();
				
				TextView sign=new TextView(c);
				TextView distance=new TextView(c);
				sign.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				distance.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				sign.setText(shakeInfo.getPart4());
				
				distance.setText(StringUtils.formatDistance(bean2.getDistance()));
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.addView(distance);
				layout.addView(sign);
			}else{
				if(bean2!=null){
					if(holder.dataView!=null){
						holder.setData(StringUtils.formatDistance(bean2.getDistance()));
					}else{
						LinearLayout layout=(LinearLayout) view.findViewById(R.id.data_panel);
						layout.removeAllViews();
						TextView distance=new TextView(c);
						distance.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
						distance.setText(StringUtils.formatDistance(bean2.getDistance()));
						layout.addView(distance);
					}
				}
			}
			
			break;
		}
		case 3:{
			
			if(mode==0){
				//圈子
				CircleBean cb=(CircleBean) items.get(position);
				holder.sexView.setVisibility(View.GONE);
				holder.dataView.setVisibility(View.GONE);
				holder.setName(cb.getCircleName());
				
				
				int circleType = cb.getCircleType();
				String circleTypeName = StringUtils.circleTypeName(circleType);

				Logger.info("cirlce type id:"+circleType+",text is :"+circleTypeName);
				holder.setAvatarName(circleTypeName);
				if(cb.getUserType()==1){
					holder.setCircleOwnVisible(true);
				}else{
					holder.setCircleOwnVisible(false);
				}
				
				// Circle rows show a green square holding the circle type name instead of a photo,
				// and the data text carries the circle id.
				holder.avatar.iconView.setBackgroundColor(Color.parseColor("#88cc00"));
				holder.avatar.iconView.setTextColor(Color.WHITE);
				holder.avatar.iconView.setText(circleTypeName);
				holder.avatar.iconView.setTextSize(15);
				
				holder.setData(String.valueOf(cb.getCircleId()));
			}else{
				CircleMember cm=(CircleMember) items.get(position);
				Logger.printToStdout("cm.getSex():"+cm.getPermission());
				
				// permission 0 gives setSex(true), any other value gives false.
				holder.setSex(cm.getPermission()==0?true:false);
				holder.setName(cm.getAlias());

				
				holder.setAvatarName(cm.getAlias());
				
				
				// The icon cache is looked up with the getUnreadCount value here.
				Bitmap d = MyApp.instance.iconLoader.getIcon(cm.getUnreadCount());
				if(d!=null){
					holder.setAvatar(d);
				}
				
				
				holder.setData(String.valueOf(cm.getUnreadCount()));
				// The second call leaves the data text empty, so dataView shows only the user_um
				// background and acts as a button that opens MemberCallListener for this member.
				holder.setData("");
				holder.dataView.setBackgroundResource(R.drawable.user_um);
				holder.dataView.setOnClickListener(new MemberCallListener(this, cm));
			}
			break;
		}
		}
		
		return view;
	}
}
