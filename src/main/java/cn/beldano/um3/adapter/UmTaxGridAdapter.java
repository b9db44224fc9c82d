package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Grid adapter over UMTaxBean items. The list is held by reference, so changes to it appear only
 * after notifyDataSetChanged.
 */
public class UmTaxGridAdapter extends BaseAdapter {

	public List<UMTaxBean> items;
	
	Context context;
	
	
	 public UmTaxGridAdapter( List<UMTaxBean> items, Context context)
	 {
		 super();
		 this.items = items;
		 this.context=context;
	 }
	 
	 /**
	  * Returns null when the file does not exist or cannot be opened. The caller passes that null
	  * to the icon as it is.
	  */
	 private Bitmap decodeBitmap(String path){
		  
	       Bitmap bt = null;  
	       File file=new File(path);
	       if(file.exists()){
	           try {  
	                 bt= BitmapFactory.decodeStream(new FileInputStream(file));
	           } catch (FileNotFoundException e) {  
	                e.printStackTrace();  
	            }  
	           
	       }
		return bt;  

	 }
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		UMTaxBean umtax =items.get(position);
		

        LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final TaxItemHolder holder ;
    	// Rows are recycled. A row is inflated and its holder stored as the tag only when
    	// convertView is null; otherwise the stored holder is read back.
    	if (convertView == null) {
    		 convertView = inflater.inflate(R.layout.item_grid_tax_app, null); 
    		 holder=new TaxItemHolder(this,convertView);
    		 
    		 convertView.setTag(holder);
    	}else{
    		holder=(TaxItemHolder)convertView.getTag();
    	}
	
    	// A null item leaves the recycled row showing whatever the previous item set.
    	if(umtax!=null){
    		
    		int localitemtype = umtax.getLocalItemType();
    		Logger.printToStdout("UmTaxGridAdapter umtax.getsCaption():"+umtax.getSCaption()+" localitemtype:"+localitemtype+" tax.getShoworder():"+umtax.getShoworder());
    		holder.text.setText(umtax.getSCaption());
    		// Only whether unread messages exist is shown; the count text is not set here.
    		if(umtax.getUnReadMsgCount()>0)
    		{
    			holder.newMessageLayout.setVisibility(View.VISIBLE);
    		}else
    		{
    			holder.newMessageLayout.setVisibility(View.GONE);
    		}
    		// A negative type takes the icon from the item itself: image bytes first, then a file
    		// path. A positive type uses built-in drawables 1 to 6. Zero or any other type leaves
    		// the icon unchanged, so a recycled row keeps its old picture.
    		if(localitemtype<0){
	    		
	    		byte [] imgbt =umtax.getImgbyte();
	    		Logger.printToStdout("imgbt=="+imgbt+"-----imgbt=");
	    		if(imgbt!=null&&imgbt.length>0){
	    			Bitmap b = BitmapFactory.decodeByteArray(umtax.getImgbyte(), 0, umtax.getImgbyte().length);
	    			holder.icon.setImageBitmap(b);
	    		}else{
	    			String imagestr = umtax.getImage();
	    			Logger.printToStdout("imagestr:==========>>>"+imagestr);
	        		// A null or empty path leaves the icon untouched.
	        		if(imagestr!=null&&imagestr.length()>0){
		        		Bitmap bitmap= decodeBitmap(imagestr);
		        		Logger.printToStdout("db bm=="+bitmap+"-----bm=");
		        		holder.icon.setImageBitmap(bitmap);
	        		}
	    		}
	    	}else if(localitemtype>0){
	    		switch(localitemtype)
	    		{
	    		case 1:
	    			holder.icon.setImageResource(R.drawable.item_grid_tax_notebook);
	    			break;
	    		case 2:
	    			holder.icon.setImageResource(R.drawable.item_grid_tax_myfile);
	    			break;
	    		case 3:
	    			holder.icon.setImageResource(R.drawable.item_grid_tax_sys_repair);
	    			break;
	    		case 4:
	    			holder.icon.setImageResource(R.drawable.item_grid_tax_feedback);
	    			break;
	    		case 5:
	    			holder.icon.setImageResource(R.drawable.item_grid_tax_download_qrcode);
	    			break;
	    		case 6:
	    			holder.icon.setImageResource(R.drawable.item_grid_tax_about);
	    			break;
	    		}
	    	}
	    	
       } 
		return convertView;
	}

}
