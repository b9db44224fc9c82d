/*
 * Routes a tap on the alumni grid to a feature. The tapped UMTaxBean is read by position from the
 * activity's tax adapter. A negative local item type opens through the template router, and a
 * positive one picks a feature. When appType is above zero the feature comes from the numeric
 * type, and at zero it comes from the ActivityTag for the bean's URL. Most features first check
 * the activation flag or the enterprise login, and otherwise show a toast or the login prompt.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.tpl.TaxTplRouter;
import cn.beldano.um3.toolKits.LogUtil;
import cn.beldano.um3.toolKits.ToastUtil;

class AlumniRecordItemClickListener2 implements AdapterView.OnItemClickListener
{
    final MoreApp_AlumniRecord_Ver1 activity;
    
	AlumniRecordItemClickListener2(MoreApp_AlumniRecord_Ver1 example) {
	    this.activity = example;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		LogUtil.debug("gridview.setOnItemClickListener arg2:" + position);
		// position must lie within the adapter's items, which back the grid.
		UMTaxBean bean = this.activity.taxAdapter.items.get(position);
		int localItemType = bean.getLocalItemType();
		String sUrl = bean.getSUrl();
		LogUtil.debug("gridview.setOnItemClickListener arg2:" + position + " localItemType:" + localItemType + " url:" + sUrl );
		
	    // Local item type 0 matches neither branch, so tapping such an item does nothing.
	    if ( localItemType < 0 ) {	    	
	    	TaxTplRouter.openTaxBean(this.activity.context, bean);	    	
	    }
	    else if(localItemType > 0){
		if(this.activity.app.appType > 0){
			// Numeric mapping: 1 project plan, 2 to-do, 3 log, 4 org notice, 5 repair enterprise;
			// any other value is only logged.
			switch(localItemType){
			case 1:
				// Without activation, a toast says the feature must be activated first.
				if(this.activity.app.isActivated)
					this.activity.openProjectPlan();
				else
					ToastUtil.show(this.activity.context, "本功能必须激活才能使用");
				break;
		    case 2:
				// To-do opens with no activation or login check.
				this.activity.openLxTodo();		
				break;
			case 3: 
				if(this.activity.app.isActivated)					
					this.activity.openLxLog();			
				else
					ToastUtil.show(this.activity.context, "本功能必须激活才能使用");
				break;
			case 4:
				LogUtil.debug("组织通知>>>>>>>>>>>>");
				// Without an enterprise login, the user gets the login prompt instead.
				if(!this.activity.app.enterpriseLoggedIn){					
					this.activity.openLoginPrompt();	
            	}
				else
					this.activity.openOrgNotice();
				break;
			case 5:
				
				if(!this.activity.app.enterpriseLoggedIn){					
					this.activity.openLoginPrompt();	
            	}else
					this.activity.openRepairEnterprise();
				
				break;
			default:
	        	LogUtil.error("MoreApp_AlumniRecord setOnItemClickListener default invalid data:"+position);  		
				break;
			}
		}
		else if(this.activity.app.appType == 0){
			LogUtil.debug("setEnterpriseAppOnItemClick surl:" + sUrl);					
    				
			// In this mode the URL, not the numeric type, selects the feature; tags with no case
			// fall to default and do nothing.
			switch(MoreApp_AlumniRecord_Ver1.ActivityTag.fromUrl(sUrl)){
			case project_plan:
				if(!this.activity.app.enterpriseLoggedIn){					
					this.activity.openLoginPrompt();					
            	}else
					this.activity.openEnterpriseProjectPlan();					
				break;
			case lxtodo:
				if(!this.activity.app.enterpriseLoggedIn){					
					this.activity.openLoginPrompt();					
            	}
				else
					this.activity.openEnterpriseLxTodo();
				
				break;
			case lxlog:
				if(!this.activity.app.enterpriseLoggedIn){					
					this.activity.openLoginPrompt();					
            	}
				else
					this.activity.openEnterpriseLxLog();
				
				break;
			case internet_notepad:
				// Opens the same project plan as numeric type 1, gated on activation rather than
				// login.
				if(this.activity.app.isActivated)					
					this.activity.openProjectPlan();
				else
					ToastUtil.show(this.activity.context, "本功能必须激活才能使用");
				
				break;
			case enterprise_notice:
				LogUtil.debug("组织通知>>>>>>>>>>>>");
				if(!this.activity.app.enterpriseLoggedIn){					
					this.activity.openLoginPrompt();	
            	}
				else
					this.activity.openOrgNotice();
				
				break;
			case create_discuss:
				LogUtil.debug("创建讨论组>>>>>>>>>>>>");
				
				if(!this.activity.app.enterpriseLoggedIn){
					
					this.activity.openLoginPrompt();
            	}
				else
					this.activity.createDiscussGroup();
				break;
			case create_enterprise:				
				// Creating an enterprise needs no prior login.
				this.activity.createEnterprise();
				break;
			case repair_enterprise:
				if(!this.activity.app.enterpriseLoggedIn){					
					this.activity.openLoginPrompt();
            	}else{
            		// The login test repeats the outer check; enterprise info being present and
            		// the admin flag decide here.
            		if((this.activity.app.enterpriseLoggedIn && this.activity.app.enterpriseInfo != null) && (this.activity.app.isAdmin)){
            			this.activity.openRepairEnterprise();
            		}
            		else{
            			// Non-admins get a toast saying they lack permission.
            			ToastUtil.show(this.activity.context,"非管理员没有操作权限");
					}
            	}
				break;
			case add_department:
				if(!this.activity.app.enterpriseLoggedIn){
					
					this.activity.openLoginPrompt();
            	}else{
            		if((this.activity.app.enterpriseLoggedIn && this.activity.app.enterpriseInfo != null) && (this.activity.app.isAdmin)){
            			this.activity.addDepartment();
            		}
            		else{
            			ToastUtil.show(this.activity.context,"非管理员没有操作权限");
					}
            	}
				break;
			case add_staffinfor:
				if(!this.activity.app.enterpriseLoggedIn){
					
					this.activity.openLoginPrompt();
            	}else{
            		if((this.activity.app.enterpriseLoggedIn && this.activity.app.enterpriseInfo != null) && (this.activity.app.isAdmin)){
            			this.activity.addStaffInfo();
            		}else{
            			ToastUtil.show(this.activity.context,"非管理员没有操作权限");
					}
            	}
				break;
			default:
				break;
			}							
		}		
	    }		
	}
}
