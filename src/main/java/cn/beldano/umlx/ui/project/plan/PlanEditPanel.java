/*
 * Holds the widgets and state of the plan edit form: title, content, start and end dates, plan
 * type, and three chip lists for source, executors and readers. Chips arrive from staff pickers,
 * project maps or saved strings. Each add method skips a chip whose content is already in its
 * list, and the add and remove methods keep each chip list in step with its FlowLayout. buildPlan
 * joins the chip lists back into semicolon-separated strings and packs them with the field values
 * into an LXProjectPlanBean; fillForm does the reverse for an existing plan.
 */
package cn.beldano.umlx.ui.project.plan;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.um3.R;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.FlowLayout;
import cn.beldano.um3.ui.view.ResultCallback;
import cn.beldano.um3.ui.view.ViewHelper;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PlanEditPanel extends ViewHelper { 
    /**
     * These three strings cache joined chip contents. setToStaffs, setPhoneList and setFromStaffs
     * fill them, and the join methods overwrite them from the chip lists when a plan is built.
     */
    String userList = ""; 
    String readUserList = ""; 
    String fromUserList = ""; 
    /**
     * Index into PlanHelper.periodNames, set by PlanTypeItemListener or fillForm and stored as the
     * plan's project type.
     */
    int planType = 0; 
    /**
     * One callback instance serves both date fields; the which value from the dialog tells it
     * which field to set.
     */
    ResultCallback dateCallback = new DatePickCallback(this); 
    
    final LXActivityProjectPlanEdit editActivity; 
    
    /**
     * Field initializers run after super(activity) returns and before this body, so the views are
     * already looked up when the listeners are bound. Both date fields start at today, formatted
     * from createTime.
     */
    public PlanEditPanel(LXActivityProjectPlanEdit edit,Activity activity){ 
    	super(activity); 
    	editActivity = edit; 
    	this.bindClickListeners(); 
    	createTime = Calendar.getInstance().getTime(); 
    	String today = StringUtils.formatDate(createTime.getTime()); 
    	this.setText(this.startDateView, today); 
    	this.setText(this.endDateView, today); 
    	this.bindContentWatcher(); 
    } 
    
    
    public void bindContentWatcher(){ 
    	this.contentEdit.addTextChangedListener(new ContentTextWatcher(this)); 
    } 
    
    /**
     * Finds the chip whose itemView is v and drops it from fromChips; the view is removed from the
     * layout even when no chip matched.
     */
    public void removeFromView(View v){ 
    	PlanItemView tmp = null; 
    	for(PlanItemView piv:fromChips){ 
    		if(v.equals(piv.itemView)){ 
    			tmp = piv; 
    		} 
    	} 
    	if(tmp!=null){ 
    		this.fromChips.remove(tmp); 
    	} 
    	System.out.println("del element:"+v.toString()); 
    	this.fromLayout.removeView(v); 
    } 
    
    /**
     * Adds a staff source chip unless a chip with the same staff number exists. Position 2 marks
     * it as staff, which joinFromUserList writes as the 2: prefix.
     */
    public void addFromStaff(StaffInfoBean si){ 
    	// 防止重复增加~ 
    	boolean should = true; 
    	for(PlanItemView piv:this.fromChips){ 
    		if(piv.content.equals(si.getStaffNo())){ 
    			should = false; 
    		} 
    	} 
    	if(should){ 
	    	PlanItemView piv = new PlanItemView(editActivity,editActivity.context); 
	    	piv.titleView.setText(""+si.getName()); 
	    	piv.content=""+si.getStaffNo(); 
			piv.position=2; 
			piv.clickAction=2; 
			this.fromChips.add(piv); 
			this.fromLayout.addView(piv.itemView); 
    	} 
    } 
    
    /**
     * A null plan leaves the form untouched. The source, executor and reader strings are parsed
     * into chips, and the character tip is refreshed from the plan's message.
     */
    public void fillForm(LXProjectPlanBean plan){ 
    	if(plan!=null){ 
    		setText(titleEdit,plan.getSname()); 
    		setText(contentEdit,plan.getSmsg()); 
    		String start = ""+PlanHelper.formatTimestamp(plan.getStartdate()); 
    		String end = ""+PlanHelper.formatTimestamp(plan.getEnddate()); 
    		setText(startDateView,""+ start); 
    		setText(endDateView,""+ end); 
    		planType = plan.getProjecttype(); 
    		String stype = PlanHelper.getPeriodName(planType); 
    		setText(classView,stype); 
    		String dataSource = ""+plan.getDatasource(); 
    		parseDataSource(dataSource); 
    		String to = ""+plan.getCommittelist(); 
    		parseToList(to); 
    		String read = ""+plan.getReferlist(); 
    		parseReadList(read); 
    		String content = ""+plan.getSmsg(); 
    		updateCharCount(content); 
    	} 
    } 
    
    
    /**
     * Duplicates are judged by content alone, whatever the position; an accepted chip gets
     * clickAction 2 like the other source chips.
     */
    public void addFromChip(PlanItemView piv){ 
    	// 防止重复增加~ 
    	boolean should = true; 
    	for(PlanItemView piv2:this.fromChips){ 
    		if(piv2.content.equals(piv.content)){ 
    			should = false; 
    		} 
    	} 
    	//进行增加控件 
    	if(should){ 
			piv.clickAction=2; 
			this.fromChips.add(piv); 
			this.fromLayout.addView(piv.itemView); 
    	} 
    } 
    
    /**
     * Shows how many of 1000 characters remain: under 50 in red, 50 to 100 in blue, more in green.
     * For example, 960 characters leave 40 (red) and 920 leave 80 (blue); empty content shows
     * 1000.
     */
    public void updateCharCount(String content){ 
    	String msgString = ""; 
		if(StringUtils.isNotEmpty(content)){ 
			int len = content.length(); 
			if(len<=1000){ 
				int dif = 1000-len; 
				if(dif<50){ 
					msgString = "还可以输入 " 
						+"<font color=\"red\">"+dif+"</font>"+" 个字符"; 
				}else if(dif>=50 
						&&dif<=100){ 
					msgString = "还可以输入 " 
						+"<font color=\"blue\">"+dif+"</font>"+" 个字符"; 
				}else { 
					msgString = "还可以输入 " 
						+"<font color=\"green\">"+dif+"</font>"+" 个字符"; 
				} 
			}else { 
				msgString = "还可以输入 " 
					+"<font color=\"red\">"+0+"</font>"+" 个字符"; 
				// Over the limit, the tip shows 0 and the text is cut to its first 1000 characters.
				String newStr = content.substring(0,1000); 
				this.contentEdit.setText(newStr); 
			} 
		}else { 
			msgString = "还可以输入 " 
				+"<font color=\"green\">"+1000+"</font>"+" 个字符"; 
		} 
		this.tipsView.setText(Html.fromHtml(msgString)); 
    } 
    
    /**
     * Adds a project chip for each map value in HashMap iteration order; the keys are used only
     * for lookup.
     */
    public void fillFromPlans(HashMap<Integer, LXProjectPlanBean> plans){ 
    	Iterator<Integer> it = plans.keySet().iterator(); 
    	while(it.hasNext()){ 
    		Integer key = it.next(); 
    		LXProjectPlanBean p = plans.get(key); 
    		this.addFromProject(p); 
    	} 
    } 
    
    /**
     * Adds a chip per staff and stores their staff numbers joined by semicolons, so S1 and S2 give
     * S1;S2. An empty list stores an empty string.
     */
    public void setFromStaffs(List<StaffInfoBean> list){ 
    	String code=""; 
    	if(list.size()>0){ 
    		for(StaffInfoBean pus:list){ 
    			this.addFromStaff(pus); 
    			Logger.info("add from user:"+ReflectUtil.dumpFields(pus)); 
    			code+=pus.getStaffNo()+";"; 
    		} 
    	} 
    	int ll = code.length(); 
    	if(ll>1){ 
    		code = code.substring(0,ll-1); 
    	} 
    	this.fromUserList = code; 
    } 
    
    /**
     * Puts the current user into createView and adds them as a fixed, non-clickable executor chip,
     * without any duplicate check. When the name or staff number is missing, createView is cleared
     * and no chip is added.
     */
    public void addCreatorChip(){ 
    	String name = PlanHelper.getCurrentUserName(); 
    	String staffId = PlanHelper.getCurrentStaffNo(); 
    	//取不到当前员工信息时，不添加创建人~ 
    	if(StringUtils.isNotEmpty(name) 
    			&&StringUtils.isNotEmpty(staffId)){ 
	    	setText(createView,""+ name); 
			PlanItemView piv = new PlanItemView(editActivity,editActivity.context); 
			piv.clickable = false; 
			piv.content = staffId; 
			piv.titleView.setText(name); 
			piv.position = 2; 
			this.toChips.add(piv); 
			this.toLayout.addView(piv.itemView); 
    	}else { 
    		setText(createView,"");; 
    	} 
    } 
    
    /**
     * Project chips keep the project id as content and position 0, so joinFromUserList writes them
     * as 0:id.
     */
    public void addFromProject(LXProjectPlanBean project){ 
    	// 防止重复增加~ 
    	boolean should = true; 
    	for(PlanItemView piv:this.fromChips){ 
    		if(piv.content.equals(""+project.getProjectid())){ 
    			should = false; 
    		} 
    	} 
    	//进行增加控件 
    	if(should){ 
	    	PlanItemView piv = new PlanItemView(editActivity,editActivity.context); 
	    	piv.titleView.setText(""+project.getSname()); 
	    	piv.content=""+project.getProjectid(); 
			piv.position=0; 
			piv.clickAction=2; 
			this.fromChips.add(piv); 
			this.fromLayout.addView(piv.itemView); 
    	} 
    } 

	/**
	 * Executor chips get clickAction 0 and no position; only their content reaches the joined
	 * list.
	 */
	public void addToStaff(StaffInfoBean su){ 
    	// 防止重复增加~ 
    	boolean should = true; 
    	for(PlanItemView piv:this.toChips){ 
    		if(piv.content.equals(su.getStaffNo())){ 
    			should = false; 
    		} 
    	} 
    	//进行增加控件 
    	if(should){ 
	    	PlanItemView piv = new PlanItemView(editActivity,editActivity.context); 
	    	piv.titleView.setText(""+su.getName()); 
	    	piv.content=""+su.getStaffNo(); 
			piv.clickAction=0; 
			this.toChips.add(piv); 
			this.toLayout.addView(piv.itemView); 
    	} 
    } 
    
    public void addToChip(PlanItemView piv){ 
    	// 防止重复增加~ 
    	boolean should = true; 
    	for(PlanItemView piv2:this.toChips){ 
    		if(piv2.content.equals(piv.content)){ 
    			should = false; 
    		} 
    	} 
    	//进行增加控件 
    	if(should){ 
			piv.clickAction=0; 
			this.toChips.add(piv); 
			this.toLayout.addView(piv.itemView); 
    	} 
    } 
    
    /**
     * Parses "type:id;type:id". Type "0" looks up a project name and type "2" a staff name. An
     * entry without an id after its colon is skipped; every other entry goes through addFromChip,
     * so repeated ids are dropped.
     */
    public void parseDataSource(String str){ 
    	// Reads the same format joinFromUserList writes, so a saved source string round-trips:
    	// 0:12;2:S01 yields project chip 12 and staff chip S01.
    	if(!StringUtils.isEmpty(str)){ 
			String cs[] = str.split(";"); 
			if(cs.length>0){ 
				for(String tmp : cs){ 
					String xx[] = tmp.split(":"); 
					if(xx.length<2)continue; 
					String type = xx[0]; 
					String content = xx[1]; 
					Logger.info("type:"+type+",id:"+content); 
					PlanItemView piv = new PlanItemView(editActivity,editActivity.context); 
					if("0".equals(type)){ 
						//读取id对应的项目信息~ 
						String name = PlanHelper.getProjectName(content); 
						piv.titleView.setText(name); 
						piv.content = content; 
						piv.position=0; 
					}else if("2".equals(type)){ 
						//读取staffNo对应的员工姓名~ 
						String name = PlanHelper.getStaffNameByNo(content); 
						piv.titleView.setText(name); 
						piv.content = content; 
						piv.position=2; 
					} 
					this.addFromChip(piv); 
				} 
			} 
    	} 
    } 
    
    /**
     * Mirrors setFromStaffs for executors, storing the joined staff numbers in userList.
     */
    public void setToStaffs(List<StaffInfoBean> list){ 
    	String code=""; 
    	if(list.size()>0){ 
    		for(StaffInfoBean pus:list){ 
    			this.addToStaff(pus); 
    			code+=pus.getStaffNo()+";"; 
    			} 
    	} 
    	int ll = code.length(); 
    	if(ll>1){ 
    		code = code.substring(0,ll-1); 
    	} 
    	this.userList = code; 
    } 
    
    /**
     * Set once in the constructor; DatePickCallback rejects a start date earlier than this when no
     * end date is set.
     */
    Date createTime; 
    
    /**
     * Passed to WheelDateDialog as the which value that DatePickCallback switches on: 0 sets the
     * start field and 1 sets the end field.
     */
    final static int startCallback=0; 
    final static int endCallback=1; 
    
    
    /**
     * Runs in the constructor, after the field initializers have found the views. toIcon opens the
     * picker with mode 7 and readIcon the picker with mode 8.
     */
    public void bindClickListeners(){ 
    	this.startDateView.setOnClickListener(new StartDateClickListener(this)); 
    	this.endDateView.setOnClickListener(new EndDateClickListener(this)); 
    	this.fromIcon.setOnClickListener(new SourceClickListener(this)); 
    	this.toIcon.setOnClickListener(new StaffPickClickListener(this)); 
    	this.readIcon.setOnClickListener(new ProjectPickClickListener(this)); 
    	this.classView.setOnClickListener(new PlanTypeClickListener(this)); 
    } 
    
    /**
     * Reader chips get clickAction 1 and are deduplicated by staff number.
     */
    public void addReadStaff(StaffInfoBean su){ 
    	// 防止重复增加~ 
    	boolean should = true; 
    	for(PlanItemView piv:this.readChips){ 
    		if(piv.content.equals(su.getStaffNo())){ 
    			should = false; 
    		} 
    	} 
    	//进行增加控件 
    	if(should){ 
	    	PlanItemView piv = new PlanItemView(editActivity,editActivity.context); 
	    	piv.titleView.setText(""+su.getName()); 
	    	piv.content=""+su.getStaffNo(); 
			piv.clickAction=1; 
			this.readChips.add(piv); 
			this.readLayout.addView(piv.itemView); 
    	} 
    } 
    
    public void addReadChip(PlanItemView piv){ 
    	// 防止重复增加~ 
    	boolean should = true; 
    	for(PlanItemView piv2:this.readChips){ 
    		if(piv2.content.equals(piv.content)){ 
    			should = false; 
    		} 
    	} 
    	//进行增加控件 
    	if(should){ 
			piv.clickAction=1; 
			this.readChips.add(piv); 
			this.readLayout.addView(piv.itemView); 
    	} 
    } 
    
    /**
     * Each semicolon-separated entry is taken as a staff number, shown with its looked-up name and
     * added through addToChip, which drops repeats.
     */
    public void parseToList(String str){ 
    	if(!StringUtils.isEmpty(str)){ 
			String cs[] = str.split(";"); 
			if(cs.length>0){ 
				for(String cc : cs){ 
					//读取staffNo对应的员工姓名~ 
					String name = PlanHelper.getStaffNameByNo(cc); 
					PlanItemView piv = new PlanItemView(editActivity,editActivity.context); 
					piv.titleView.setText(name); 
					piv.content = cc; 
					this.addToChip(piv); 
				} 
			} 
    	} 
    } 
    
    /**
     * Offers the two source kinds in a fixed order; the chosen index goes to
     * PlanDialogClickListener.
     */
    public void showSourceDialog(){ 
    	AlertDialog.Builder ab = new AlertDialog.Builder(editActivity.context); 
    	String selectItem[] = {"人员","项目"}; 
    	ab.setTitle("选择计划来源"); 
    	ab.setItems(selectItem, new PlanDialogClickListener(this)); 
    	ab.show(); 
    } 
    
    /**
     * Same parsing as parseToList, but the chips go to the reader list.
     */
    public void parseReadList(String str){ 
    	if(!StringUtils.isEmpty(str)){ 
			String cs[] = str.split(";"); 
			if(cs.length>0){ 
				for(String cc : cs){ 
					//读取staffNo对应的员工姓名~ 
					String name = PlanHelper.getStaffNameByNo(cc); 
					PlanItemView piv = new PlanItemView(editActivity,editActivity.context); 
					piv.titleView.setText(name); 
					piv.content = cc; 
					this.addReadChip(piv); 
				} 
			} 
    	} 
    } 
    
    
    /**
     * Reader chips carry staff numbers, but readUserList here is built from phone numbers;
     * joinReadUserList later replaces it with the chips' staff numbers.
     */
    public void setPhoneList(List<StaffInfoBean> list){ 
    	String code=""; 
    	if(list.size()>0){ 
    		for(StaffInfoBean pus:list){ 
    			this.addReadStaff(pus); 
    			code+=pus.getPhone()+";"; 
    			} 
    	} 
    	int ll = code.length(); 
    	if(ll>1){ 
    		code = code.substring(0,ll-1); 
    	} 
    	this.readUserList = code; 
    } 
    
    
    /**
     * Any exception is printed and the bean filled so far is returned, so null comes back only
     * when the bean constructor throws. In edit mode the existing id and project id are copied
     * over.
     */
    public LXProjectPlanBean buildPlan(){ 
    	LXProjectPlanBean result = null; 
    	try { 
    		result = new LXProjectPlanBean(); 
    		if(editActivity.editType==LXActivityProjectPlanEdit.EditType.edit){ 
    			//如果是编辑，id保持原样 
    			result.setId(editActivity.plan.getId()); 
    			result.setProjectid(editActivity.plan.getProjectid()); 
    		} 
    		String source = this.joinFromUserList(); 
    		String executor = this.joinUserList();	 
    		String knower = this.joinReadUserList(); 
    		String title = this.getText(editActivity.editView.titleEdit); 
    		String content = this.getText(editActivity.editView.contentEdit); 
    		String from = this.getText(editActivity.editView.startDateView); 
    		String to = this.getText(editActivity.editView.endDateView); 
    		// Date text is parsed to seconds as a double and converted to long before being stored
    		// as start and end.
    		double fsecs = StringUtils.parseDateSeconds(from); 
    		double tsecs = StringUtils.parseDateSeconds(to); 
    		long fromTs = PlanHelper.doubleToLong(fsecs); 
    		long toTs = PlanHelper.doubleToLong(tsecs); 
    		result.setStartdate(fromTs); 
    		result.setEnddate(toTs); 
    		// With no source chips, the data source defaults to the current staff in the 2:staffNo
    		// form that parseDataSource reads, or to an empty string when no staff number is
    		// available.
    		if(StringUtils.isEmpty(source)){ 
    			//如果为空，则为默认用户来源~ 
    			String staffNo = PlanHelper.getCurrentStaffNo(); 
    			if(StringUtils.isNotEmpty(staffNo)){ 
    				result.setDatasource("2:"+staffNo); 
    			}else { 
    				result.setDatasource(""); 
    			} 
    		}else { 
    			result.setDatasource(source); 
    		} 
    		result.setReferlist(knower); 
    		result.setCommittelist(executor); 
    		result.setProjecttype(planType); 
    		result.setSname(title); 
    		result.setSmsg(content); 
    		result.setExtra(""); 
    	} catch (Exception ex) { 
    		ex.printStackTrace(); 
    	} 
    	return result; 
    } 
    
    
    /**
     * Same as removeFromView, for executor chips.
     */
    public void removeToView(View v){ 
    	PlanItemView tmp = null; 
    	for(PlanItemView piv:toChips){ 
    		if(v.equals(piv.itemView)){ 
    			tmp = piv; 
    		} 
    	} 
    	if(tmp!=null){ 
    		this.toChips.remove(tmp); 
    	} 
    	System.out.println("del element:"+v.toString()); 
    	this.toLayout.removeView(v); 
    } 
    
    /**
     * Same as removeFromView, for reader chips.
     */
    public void removeReadView(View v){ 
    	PlanItemView tmp = null; 
    	for(PlanItemView piv:readChips){ 
    		if(v.equals(piv.itemView)){ 
    			tmp = piv; 
    		} 
    	} 
    	if(tmp!=null){ 
    		this.readChips.remove(tmp); 
    	} 
    	System.out.println("del element:"+v.toString()); 
    	this.readLayout.removeView(v); 
    } 
    
    /**
     * The index picked from PlanHelper.periodNames becomes planType through PlanTypeItemListener.
     */
    public void showTypeDialog(){ 
    	AlertDialog.Builder ad = new AlertDialog.Builder(editActivity.context); 
    	String selectItem[] = PlanHelper.periodNames; 
    	ad.setTitle("选择计划类型"); 
    	ad.setItems(selectItem, new PlanTypeItemListener(this,selectItem)); 
    	ad.show(); 
    } 
    
    /**
     * Rebuilds readUserList from the reader chips' content, overwriting any value setPhoneList
     * stored.
     */
    public String joinReadUserList(){ 
    	Iterator<PlanItemView> it = this.readChips.iterator(); 
    	this.readUserList=""; 
    	while(it.hasNext()){ 
    		PlanItemView tmp = it.next(); 
    		this.readUserList+=tmp.content+";"; 
    	} 
    	if(this.readUserList.length()>1){ 
    		this.readUserList = this.readUserList.substring(0,this.readUserList.length()-1); 
    	} 
    	Logger.warn("get readUserList:"+this.readUserList); 
    	return this.readUserList; 
    } 
    
    /**
     * Rebuilds userList from the executor chips, the creator chip included.
     */
    public String joinUserList(){ 
    	Iterator<PlanItemView> it = this.toChips.iterator(); 
    	this.userList=""; 
    	while(it.hasNext()){ 
    		PlanItemView tmp = it.next(); 
    		this.userList+=tmp.content+";"; 
    	} 
    	if(this.userList.length()>1){ 
    		this.userList = this.userList.substring(0,this.userList.length()-1); 
    	} 
    	Logger.warn("get UserList:"+this.userList); 
    	return this.userList; 
    } 
    
    /**
     * Each source chip is written as position:content, so chips (0, 12) and (2, S01) give
     * 0:12;2:S01.
     */
    public String joinFromUserList(){ 
    	Iterator<PlanItemView> it = this.fromChips.iterator(); 
    	this.fromUserList=""; 
    	while(it.hasNext()){ 
    		PlanItemView tmp = it.next(); 
    		this.fromUserList+=tmp.position+":"+tmp.content+";"; 
    	} 
    	if(this.fromUserList.length()>1){ 
    		this.fromUserList = this.fromUserList.substring(0,this.fromUserList.length()-1); 
    	} 
    	Logger.warn("get fromUserList:"+this.fromUserList); 
    	return this.fromUserList; 
    } 
    
    /**
     * Each list holds the chips shown in its FlowLayout. The add and remove methods change both
     * together, and the join methods read only the lists.
     */
    List<PlanItemView> toChips = new ArrayList<PlanItemView>(); 
    List<PlanItemView> readChips = new ArrayList<PlanItemView>(); 
    List<PlanItemView> fromChips = new ArrayList<PlanItemView>(); 
    EditText titleEdit = findEditText(R.id.et_title); 
    EditText contentEdit = findEditText(R.id.et_content); 
    EditText classDiyEdit = findEditText(R.id.et_class_diy); 
    public FlowLayout fromLayout = (FlowLayout)this.findView(R.id.fl_from); 
    public FlowLayout toLayout = (FlowLayout)this.findView(R.id.fl_to); 
    public FlowLayout readLayout = (FlowLayout)this.findView(R.id.fl_read); 
    ImageView fromIcon = this.findImageView(R.id.iv_from); 
    ImageView toIcon = this.findImageView(R.id.iv_to); 
    ImageView readIcon = this.findImageView(R.id.iv_read); 
    RadioGroup levelGroup = (RadioGroup)this.findView(R.id.level_group); 
    TextView startDateView = this.findTextView(R.id.date_start); 
    TextView endDateView = this.findTextView(R.id.date_end); 
    TextView classView = this.findTextView(R.id.tv_class); 
    TextView createView = this.findTextView(R.id.tv_create); 
    TextView tipsView = this.findTextView(R.id.tv_tips); 
    CheckBox notifyDay3Box = this.findCheckBox(R.id.cb_notif_day3); 
    CheckBox notifyDay1Box = this.findCheckBox(R.id.cb_notif_day1); 
    CheckBox notifyHour1Box = this.findCheckBox(R.id.cb_notif_hour1); 
}
