/*
 * Opens whatever the user taps in MoreApp_AlumniRecord's list, based on the bean's local item
 * type. A negative type goes to TaxTplRouter, a positive type picks one of three built-in
 * features, and type zero does nothing.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.tpl.TaxTplRouter;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.message.FileExplorerNext;
import cn.beldano.umlx.ui.notepad.LXActivityNotePad;

class AlumniRecordItemClickListener implements AdapterView.OnItemClickListener {
	final MoreApp_AlumniRecord activity;
	
	AlumniRecordItemClickListener(MoreApp_AlumniRecord activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Logger.printToStdout("gridview.setOnItemClickListener arg2:"+arg2);

		// The position indexes the adapter's own item list, so that list must match what the grid
		// is showing.
		UMTaxBean bean = activity.taxAdapter.items.get(arg2);
		final int localItemType = bean.getLocalItemType();
		Logger.printToStdout("gridview.setOnItemClickListener arg2:"+arg2
				+" localItemType:"+localItemType);
		if (localItemType < 0) {
			TaxTplRouter.openTaxBean(activity.context, bean);
		} else if (localItemType > 0) {
			switch (localItemType) {
				//记事本
				case 1:
					// Types 1 and 3 need the app to be activated; otherwise only a toast is shown
					// and nothing opens.
					if(activity.app.isActivated){
						Intent intent = new Intent(activity.context, LXActivityNotePad.class);
						activity.context.startActivity(intent);

					}else{
						UiUtils.showShortToast(activity.context, "本功能必须激活才能使用");
					}
					break;
				//文件共享
				case 2:
					Intent fileExt = new Intent(activity.context,FileExplorerNext.class);
					// Type 2 has no activation check and passes filetag 0 and isonlycheck true to
					// FileExplorerNext.
					fileExt.putExtra("filetag",0);
					fileExt.putExtra("isonlycheck",true);
					activity.startActivity(fileExt);
					break;
				case 3:
					if(activity.app.isActivated){
						Intent intent =new Intent(activity.context,AddressBook_Internet.class);
						activity.startActivity(intent);
					}else{
						UiUtils.showShortToast(activity.context, "本功能必须激活才能使用");
					}
					break;
				// Any other positive type is only logged, and the log shows the position rather
				// than the type.
				default: Logger.error("MoreApp_AlumniRecord setOnItemClickListener default invalid data:"+arg2); break;
			}
		}
	}
}
