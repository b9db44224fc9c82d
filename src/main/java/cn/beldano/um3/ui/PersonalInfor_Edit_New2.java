package cn.beldano.um3.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import cn.beldano.um3.R;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.PersonalInforDao;
import cn.beldano.um3.toolKits.PersonalInforUtils;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.ResultCallback;
import cn.beldano.um3.ui.view.TitleBar;

/**
 * 编辑名片: the own card editor. Extras "personalInfor" (may be missing) and "mobilephone" (the own
 * account, shown read-only). Rows 0-12 of PersonalInfoEditViews are name, sex, birthday, company,
 * occupation, department, mobile, telephone, address, email, website, fax and signature. The sex
 * goes into the industry code that the cards read ("0" man, "1" woman). save() keeps the card as
 * the role "0" record and uploads its text (protocol 82, type 0).
 */
public class PersonalInfor_Edit_New2 extends BaseActivity implements ResultCallback {

	PersonalInfoEditViews views;
	PersonalInfor infor;
	boolean isMale = true;
	/** Receives the birthday (style -2) and occupation (style 1) pickers. */
	ResultCallback listener = this;
	String mobile = "";
	TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personalinfor_edit);

		titleBar = new TitleBar(this);
		titleBar.setTitle("编辑名片");
		titleBar.setRightText("保存");
		titleBar.rightButton.setOnClickListener(new PersonalInfoSaveClickListener(this));

		views = new PersonalInfoEditViews(this, this);

		infor = (PersonalInfor) getIntent().getSerializableExtra("personalInfor");
		if (infor == null) {
			infor = new PersonalInfor();
		}
		if (getIntent().getStringExtra("mobilephone") != null) {
			mobile = getIntent().getStringExtra("mobilephone");
		}
		fillViews();

		views.valueEdits[1].setOnClickListener(new SexToggleClickListener(this));
		views.valueEdits[2].setOnClickListener(new BirthdayPickClickListener(this));
		views.valueEdits[4].setOnClickListener(new OccupationPickClickListener(this));
	}

	private void fillViews() {
		EditText[] v = views.valueEdits;
		v[0].setText(orEmpty(infor.getName()));
		isMale = !"1".equals(infor.getIndustry());
		v[1].setBackgroundResource(isMale ? R.drawable.sex_male : R.drawable.sex_female);
		v[2].setText(orEmpty(infor.getBirthday()));
		v[3].setText(orEmpty(infor.getCompany()));
		v[4].setText(orEmpty(infor.getPosition()));
		v[5].setText(orEmpty(infor.getDepartment()));
		v[6].setText(StringUtils.isNotEmpty(mobile) ? mobile : orEmpty(infor.getMobile()));
		v[7].setText(orEmpty(infor.getTelephone()));
		v[8].setText(orEmpty(infor.getAddress()));
		v[9].setText(orEmpty(infor.getEmail()));
		v[10].setText(orEmpty(infor.getWebsite()));
		v[11].setText(orEmpty(infor.getFax()));
		v[12].setText(orEmpty(infor.getWeChat()));
		views.avatar.setName(orEmpty(infor.getName()), 48.0F);
	}

	private static String orEmpty(String s) {
		return s == null || "null".equals(s) ? "" : s;
	}

	private String textOf(int index) {
		return views.valueEdits[index].getText().toString().trim();
	}

	@Override
	public void onResult(int style, String data) {
		if (style == -2) {
			views.valueEdits[2].setText(data);
		} else if (style == 1) {
			views.valueEdits[4].setText(data);
		}
	}

	/**
	 * A name is required; the server text is built by PersonalInforUtils, which also refuses an
	 * empty mobile.
	 */
	final void save() {
		String name = textOf(0);
		if (name.length() == 0) {
			UiUtils.showShortToast(this, "姓名不能为空");
			return;
		}
		infor.setName(name);
		infor.setIndustry(isMale ? "0" : "1");
		infor.setBirthday(textOf(2));
		infor.setCompany(textOf(3));
		infor.setPosition(textOf(4));
		infor.setDepartment(textOf(5));
		infor.setMobile(textOf(6).replace("(待验证)", ""));
		infor.setTelephone(textOf(7));
		infor.setAddress(textOf(8));
		infor.setEmail(textOf(9));
		infor.setWebsite(textOf(10));
		infor.setFax(textOf(11));
		infor.setWeChat(textOf(12));

		String text = PersonalInforUtils.formatPersonalInfor(infor, this);
		if (text.length() == 0) {
			return;
		}

		PersonalInforDao dao = new PersonalInforDao(this);
		dao.open();
		dao.deleteByUmid("0");
		dao.insert(infor, 0);
		dao.close();

		app.userName = name;
		SharedPreferences.Editor editor = getSharedPreferences("UM2config", MODE_PRIVATE).edit();
		editor.putString("name", name);
		editor.commit();

		app.personalInfoProtocol2.sendPersonalInfo(0, text);
		UiUtils.showShortToast(this, "保存成功");
		setResult(RESULT_OK);
		finish();
	}
}
