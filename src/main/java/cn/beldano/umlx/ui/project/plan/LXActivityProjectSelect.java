/*
 * Screen for picking projects. A SelectType extra is required; without it the screen closes with a
 * toast. The list shows the current org's plans of type 0 through ProjectSelectAdapter, which also
 * gets this activity and sets its selection count once at start. The confirm button hands over to
 * SelectConfirmClickListener.
 */
package cn.beldano.umlx.ui.project.plan;

import android.os.Bundle;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.ui.adapter.ProjectSelectAdapter;

import java.util.List;

/**
 * 选择项目，作为待办或项目计划的来源
 */
public class LXActivityProjectSelect extends BaseActivity {

	/**选择结果交给哪个编辑界面*/
	public enum SelectType {
		/**
		 * Read from the Serializable extra "LXActivityProjectSelectTYPE"; null closes the screen.
		 */
		ProjectPlanEdit
		,TodoEdit
	}

	TitleBar titleBar = null;
	public SelectPanel selectView = null;
	public ProjectSelectAdapter adapter = null;
	SelectType selectType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectType = (SelectType) getIntent().getSerializableExtra("LXActivityProjectSelectTYPE");
		if (selectType == null) {
			UiUtils.showShortToast(context, "模式异常！");
			finish();
			return;
		}

		setLayoutResource(R.layout.lx_activity_project_select);
		titleBar = new TitleBar(this);
		titleBar.setTitle("选择项目");
		titleBar.setRightText("确定");
		titleBar.rightButton.setOnClickListener(new SelectConfirmClickListener(this));

		selectView = new SelectPanel(this, this);

		// Projects are the plans of type 0 (项目) in the current org.
		List<LXProjectPlanBean> projects = MyApp.database.findAllByWhere(LXProjectPlanBean.class,
				"orgid==? and projecttype==0", null, app.enterpriseInfo.getOrgId());
		adapter = new ProjectSelectAdapter(context);
		// The adapter is given this activity before the projects are set and the list is attached.
		adapter.setActivity(this);
		adapter.setProjects(projects);
		selectView.list.setAdapter(adapter);
		// Runs once, after the projects are loaded and the list is attached.
		adapter.updateSelectionCount();
	}
}
