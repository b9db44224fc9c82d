/*
 * Dispatches shake-screen events by msg.what: opening the request list, showing shake results,
 * polling location, sending cards and reporting query timeouts. Code 1 chooses between a
 * single-user card and a sliding drawer list. The handler writes shared fields on Circle_Shake,
 * such as singleUmid, pendingUser, ready, listening, running and locatePolls, which the shake
 * click listeners and later messages read.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ShakeListAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.ShakeBean;
import cn.beldano.um3.data.circle.ShakeInfo;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.message.Message_Request;

import java.util.List;

class CircleShakeHandler extends Handler
{
	final Circle_Shake shake;
	CircleShakeHandler(Circle_Shake shake)
	{
		this.shake = shake;
	}
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case -3:
			{
				Intent in=new Intent(shake.context,Message_Request.class);
	   			 in.putExtra("type", 2);
	   			 shake.startActivity(in);
	   			break;
			}
		case 1:
			{
				// Results have arrived, so a pending -2 message, which clicks the title bar's
				// right button and clears ready, is dropped.
				shake.handler.removeMessages(-2);
				// msg.obj must be a non-null List of ShakeBean. One item shows the single card,
				// more than one fills the drawer list and zero shows state 2.
				List<ShakeBean> results= (List<ShakeBean>) msg.obj;
				int size=results.size();
				if(size>0)
				{
					if(size==1)
					{
						//设置单人模式
						shake.showState(1);
						ShakeBean userBean=results.get(0);
						
						// singleUmid keeps this umid; ExchangeCardClickListener sends a card only
						// when it is above zero.
						shake.singleUmid= userBean.getUmid();
						ShakeInfo pinfo=userBean.toShakeEntry();
						shake.pendingUser=pinfo;
						shake.singleCard.setName(pinfo.getPart0());
						int umid=  userBean.getUmid();

						 // Icons are looked up only for positive umids, and a null bitmap leaves
						 // the card's image unchanged.
						 if(umid>0)
						 {
							
							Bitmap bit=	MyApp.instance.iconLoader.getIcon(umid);
							if(bit!=null)
							shake.singleCard.setBitmap(bit);
						 }
						
						shake.nameText.setText(pinfo.getPart0());
						shake.singleCard.iconView.setOnClickListener(new ShakeItemClickListener(this, userBean));
						String dis=StringUtils.formatDistance(userBean.getDistance());
						
						shake.umidText.setText(dis);
						// A part2 of "1" picks the girl background, and any other value, null
						// included, picks the boy one.
						if("1".equals(pinfo.getPart2()))
						{
							shake.sexText.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_girl);
						}
						else
						{
							shake.sexText.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_boy);
						}
					}
					else
					{
						
						shake.shakeAdapter= new ShakeListAdapter(shake.context, results);
						shake.slidingList.setAdapter(shake.shakeAdapter);
						// The drawer opens only when it is closed and ready is still set; code -2
						// clears ready.
						if(!(shake.drawer.isOpened()))
						{
							if(shake.ready)
							shake.drawer.animateOpen();
						}
						
					}
				}
				else
				{
					//搜索失败
					shake.showState(2);
					

				}
				
				break;
			}
		case -1:
			{
				shake.listening=true;
				break;
			}
		case 3:
			{
				//listview变化
				if(shake.shakeAdapter!=null)
				{
					shake.shakeAdapter.notifyDataSetChanged();
				}
				
				break;
			}
		case -2:
			{
				shake.titleBar.rightButton.performClick();
				
				shake.ready=false;
				break;
			}
		case 0:
			{
				// Each poll stops the location client once the app reports it has started.
				// Otherwise it counts up, and after more than 50 polls it clears running. For
				// example, at locatePolls 50 the count goes to 51, and the next poll clears
				// running.
				Logger.info("location hd loading..."+shake.locatePolls);
				shake.locationReady=shake.app.isStarted();
				
				if(shake.locationReady)
				{
					Logger.verbose("get new local");
					shake.running=false;
					shake.locationClient.stop();
					
				} else
				{
					if(shake.locatePolls>50)
					{
						shake.running=false;
					}
					else
					{
						shake.locatePolls+=1;
					}
				}
				break;
			}
		case 4:
		{
			 String prefix="";
			 // An arg1 of 0 or 1 picks an SMS prefix, and any other value sends with an empty
			 // prefix to queriedPhone.
			 if(msg.arg1==0)
			 {
				 prefix="非UM用户，";
			 }
			 else if(msg.arg1==1)
			 {
				 prefix="用户离线，";
			 }
			 shake.sendCardSms(shake.queriedPhone, prefix);
			 break;
		}
		case 5:{
			// arg1 carries the umid the name card is sent to.
			int umid=msg.arg1;
			shake.sendNameCard(umid);
			break;
		}
		// SingleQueryClickListener posts code 6 with a 6000 ms delay after sending a query.
		case 6:{
			UiUtils.showShortToast(shake.context, "查询UM超时");
			break;
	
		}
		default:
			break;
		}
	}
}
