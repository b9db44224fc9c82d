/*
 * Backs a list of circle apply messages. Each item's getApplyType picks one of five row layouts,
 * and a matching holder binds it: ApplyViewHolder, RequestItemHolder, JoinRequestHolder or
 * CircleMessageViewHolder. Each bound row gets click listeners from this package that open circle
 * screens or personal cards, or send accept and reject messages through MyApp's
 * circleApplyProtocol. Those listeners reach back through the package-private context field and
 * write selectedPosition and acceptMode. The card and circle listeners record the tapped row in
 * Message_Request.selectedCirclePos.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.ColonRecord;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.RequestItemHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleApplyAdapter extends BaseAdapter {
    /**
     * Used only in getView, to turn each item's getLastTime value into row text, read as epoch
     * milliseconds by new Date(long).
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * getItemViewType and getView cast every element to CircleApply, so the list must hold only
     * CircleApply objects.
     */
    public List<Object> items;
    Context context;
    /**
     * Written by the four accept and reject listeners just before they send an apply message;
     * nothing in this class reads them.
     */
    public int selectedPosition;
    /**
     * true after an accept click, false after a reject click.
     */
    public boolean acceptMode;
    
    public CircleApplyAdapter(Context c, List<Object> items){
    	this.items = items;
    	context = c;
    }
    
    /**
     * Only the exact string "0" gives true; null or any other text, such as "00" or " 0", gives
     * false. The type 1 branch passes the result of getUid to RequestItemHolder.setSex.
     */
    public boolean isZeroCode(String code) {
		return code != null && code.equals("0");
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
        // The position doubles as the id, so an id follows the slot, not the item, when the list
        // changes.
        return i;
    }

    /**
     * Maps getApplyType one to one for 0 through 4. Any other value, or a null element, gives -1,
     * and getView then neither inflates nor binds a layout.
     */
    @Override
    public int getItemViewType(int position) {
    	CircleApply ca = (CircleApply) getItem(position);
    	int type = -1;
    	if (ca != null) {
        	switch (ca.getApplyType()) {
        	case 0:
				type = 0;
				break;
        	case 1:
        		type = 1;
        		break;
        	case 2:
        		type = 2;
        		break;
        	case 3:
        		type = 3;
        		break;
        	case 4:
        		type = 4;
        		break;
        	default:
        		type = -1;
        		break;
        	}
		}
        return type;
    }
  
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
    
    	ApplyViewHolder application = null;        
    	
    	CircleApply ca = (CircleApply) items.get(i);
    	
    	 // Both switches below branch on this same value, so the layout inflated in the first
    	 // always matches the holder built in the second.
    	 int type = getItemViewType(i);
    	 
    	 Logger.printToStdout("getview type:"+type+"ca.getCirclemsgtype:"+ca.getApplyType());
    	 switch (type) {
         case 0:
      		// A new view is inflated on every call for types 0 to 4, replacing the convertView
      		// passed in. The tag records which type the view was built for.
      		convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_apply, null);
	        convertView.setTag(0);
	        break;
	    case 1:
	    	convertView = LayoutInflater.from(context).inflate(R.layout.circle_request_item, null);
	    	convertView.setTag(1);
	        break;
	    case 2:
	    	convertView = LayoutInflater.from(context).inflate(R.layout.item_steermember_admin, null);
	    	convertView.setTag(2);
	    	break;
	    case 3:
	    	convertView = LayoutInflater.from(context).inflate(R.layout.item_steermember_reponse, null);
	    	convertView.setTag(3);
	    	break;
	    case 4:
	    	// Type 4 shares the type 3 layout, and both are bound through CircleMessageViewHolder.
	    	convertView = LayoutInflater.from(context).inflate(R.layout.item_steermember_reponse, null);
	    	convertView.setTag(4);
	    	break;
	   
	    // For type -1 the incoming convertView is returned as it came.
	    default:
	    }

    	switch (type) {
        case 0:
        	application = new ApplyViewHolder(this,convertView);
        	
            application.bindViews();
	        
	        // new Date(long) reads getLastTime as milliseconds.
	        String ctime = dateFormat.format(new Date(ca.getLastTime()));
	        application.chatTimeView.setText(ctime);

		    // Tapping the icon opens the circle whose id is getMemberCount.
		    // OpenCircleWithToastListener shows a toast when that circle is not stored locally.
		    application.iconView.setText(StringUtils.iconText(ca.getJoinMode()));
		    application.iconView.setOnClickListener(new OpenCircleWithToastListener(this,ca, i));
		    application.nameView.setText(ca.getNickname());
		    application.contentView.setText(ca.getName());
	        break;
	    case 1:
	    	// initViews fills the cell's views and must precede every setter below.
	    	RequestItemHolder cell = new RequestItemHolder(convertView);
	    	cell.initViews();
	    
	    	
	    	String msgtime = dateFormat.format(new Date(ca.getLastTime()));
	    	if (msgtime != null) {
	    		cell.setChatTime(msgtime);
			}
	    	// getMemberCount is shown as text next to the nickname, and getReason serves as both
	    	// the icon text and the name.
	    	cell.setCircle(ca.getNickname(),String.valueOf(ca.getMemberCount()));
	    	cell.setIconText(ca.getReason());
	    	// getStatus is the icon key. With no cached bitmap the cell keeps the icon its layout
	    	// gives it.
	    	Bitmap bm = MyApp.instance.iconLoader.getIcon(ca.getStatus());
	    	if (bm != null) {
				cell.setIcon(bm);
			}
	        cell.iconView.setOnClickListener(new CircleApplyCardListener(this, i, ca));
	        cell.setName(ca.getReason());
	        cell.setUmid(""+ca.getStatus());
        
            cell.setSex(isZeroCode(ca.getUid()));
            cell.setData("验证消息:" + ca.getName());
	        
	        // getTotal picks the row state. 2 shows the buttons with status 8 and wires accept and
	        // reject. 0 maps to status 1 and 1 to status 2, both with the buttons hidden. Any
	        // other value leaves the status and buttons as the layout set them.
	        if (ca.getTotal() == 2) {
	            cell.setStatus(8);
	            cell.setButtonsVisible(true);
	            cell.yesButton.setOnClickListener(new ApplyAcceptListener(this,i, ca, cell));
	            cell.noButton.setOnClickListener(new ApplyRejectListener(this,i, ca, cell));
	        } else if (ca.getTotal() == 0){
	            cell.setStatus(1);
	            cell.setButtonsVisible(false);
	        } else if (ca.getTotal() == 1) {
	            cell.setStatus(2);
	            cell.setButtonsVisible(false);
	        }
         
	        break;
	    case 2:
	    	
		    	// getName is parsed into a ColonRecord. An empty name skips parsing, and any
		    	// exception from parseRecord leaves cr null, so the contact block below is
		    	// skipped.
		    	ColonRecord  cr = null;
		
			try {
				if (ca != null && ca.getName().length() > 0) {
				cr = new ColonRecord().parseRecord(ca.getName());
				}
			} catch (Exception e) {
				cr = null;
			}
				
			
		   
				Logger.printToStdout("ca.getMsgtype():"+ca.getTotal());
				JoinRequestHolder jcell = new JoinRequestHolder(this,convertView);
				jcell.bindViews();
				
				// Record fields: first text is the shown and card name, second text the phone
				// after the fixed prefix, code the icon key and umid, third text the company
				// extra.
				if (cr != null) {
					final String cUid = cr.getFirstText();
					final int cStatus = cr.getCode();
					final String cNumber = cr.getSecondText();
					final String cPath = cr.getThirdText();
					
					
					jcell.setUmid("手机:"+cr.getSecondText());
				    jcell.setName(cr.getFirstText());
				    jcell.avatar.setName(cr.getFirstText());
				    Bitmap bmp = MyApp.instance.iconLoader.getIcon(cr.getCode());
				    if (bmp != null) {
					    jcell.avatar.setBitmap(bmp);
				    }
					jcell.avatar.iconView.setOnClickListener(new CircleMessageCardListener(this,i, cUid, cStatus, cNumber, cPath));
					
				}
				
				// The <u> markup through Html.fromHtml underlines the circle name. Tapping it
				// opens the board through CircleBoardOpenListener.
				jcell.circle.setText(Html.fromHtml("<u>"+ca.getNickname()+"</u>"));
				
				String msgTime = dateFormat.format(new Date(ca.getLastTime()));
			    if (msgTime != null) {
			    	jcell.setChatTime(msgTime);
				}
			    // Below 2 the buttons are hidden and getTotal itself becomes the status. At 2 or
			    // more they keep their layout visibility, and the listeners wired below act on
			    // them.
			    if (ca.getTotal() < 2) {
			        jcell.yesButton.setVisibility(View.GONE);
			        jcell.noButton.setVisibility(View.GONE);
			        jcell.setStatus(ca.getTotal());
			    }
			    
			    jcell.who.setText(Html.fromHtml("<u>"+ca.getReason()+"</u>"));
			    jcell.who.setOnClickListener(new CircleMemberCardListener(this,ca, i));
				jcell.circle.setOnClickListener(new CircleBoardOpenListener(this,ca, i));
				jcell.yesButton.setOnClickListener(new ApplyAcceptButtonListener(this,i, jcell,ca));
				jcell.noButton.setOnClickListener(new ApplyRejectButtonListener(this,i, jcell,ca));
		
	        
	     
	        break;
	        
	    case 3:
	    	                 	
			Logger.printToStdout("ca.getname:"+ca.getReason()+"content:"+ca.getName());
			
			// Same parse as the type 2 branch: an empty name or a parse failure leaves cr_content
			// null.
			ColonRecord cr_content = null;
			if (ca!=null){
			try {
				if (ca.getName().length()>0) {
				cr_content = new ColonRecord().parseRecord(ca.getName());
				}
			} catch (Exception e) {
				cr_content = null;
			}
			}
	       
	       CircleMessageViewHolder   cmholder = new CircleMessageViewHolder(this,convertView);
	       cmholder.bindViews();
	       
	       
	       cmholder.setContent(ca.getReason());                                                                           
	       // With a record, snameView shows its first text underlined inside quotes. Without one,
	       // snameView keeps its layout text and gets no listener.
	       if (cr_content != null) {
	    	   	cmholder.snameView.setText("  \"");
	            cmholder.snameView.append(Html.fromHtml("<u>"+cr_content.getFirstText()+"</u>"));
	            cmholder.snameView.append("\"");
	    		
			}        
	    	cmholder.iconView.setText(StringUtils.iconText(ca.getJoinMode()));                                                   
	       cmholder.setName(ca.getNickname());                                                                         
	       String ctime1 = dateFormat.format(new Date(ca.getLastTime()));                                                 
	       if (ctime1 != null) {                                                                                          
			cmholder.setChatTime(ctime1);                                                                                 
	       }                                                                                                               
	       
	       // Opens the circle like the type 0 icon does, but OpenCircleQuietListener shows no
	       // toast when the circle is missing locally.
	       cmholder.iconView.setOnClickListener(new OpenCircleQuietListener(this,ca, i));                                                                 
	        
	    
	   	 if (cr_content != null) {
	      		  final String cUid1 = cr_content.getFirstText();                                                              
	               final int cStatus1 = cr_content.getCode();                                                                    
	               final String cNumber1 = cr_content.getSecondText();                                                          
	               final String cPath1 = cr_content.getThirdText();                                                             
	        
	               cmholder.snameView.setOnClickListener(new CircleRequestCardListener(this,i, cUid1, cStatus1, cNumber1, cPath1));
							
				}
	
	      break;
	      
	 case 4:  
	
		

			try {
				if (ca!=null&&ca.getName().length()>0){
				new ColonRecord().parseRecord(ca.getName());
				}
			} catch (Exception e) {
			}
	
			CircleMessageViewHolder   inviteholder = new CircleMessageViewHolder(this,convertView);
			inviteholder.bindViews();
			// Type 4 shows the raw getName as content and hides snameView.
			inviteholder.setContent(ca.getName());
			inviteholder.snameView.setVisibility(View.GONE);
			
		       
		    inviteholder.iconView.setText(StringUtils.iconText(ca.getJoinMode()));
		    inviteholder.setName(ca.getNickname());
			String ctime2 = dateFormat.format(new Date(ca.getLastTime()));                                                 
			if (ctime2 != null) {
			   	inviteholder.setChatTime(ctime2);
			   	
			}  
			
			// CircleApplyDetailListener ignores taps whose getName contains its marker text.
			inviteholder.iconView.setOnClickListener(new CircleApplyDetailListener(this,ca, i));
			
	    break;
  
    	}
     
        return convertView;
    }
    
}
