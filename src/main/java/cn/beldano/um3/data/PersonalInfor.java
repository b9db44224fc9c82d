/*
 * Serializable contact card holding a person's name, company, phone numbers, address and other
 * text fields; all start as empty strings except industry, which starts as "0". Static helpers map
 * industry codes to names through industryList, which every lookup rebuilds from industryNames.
 * buildCardText turns a card into a multi-line text summary. Several accessors near the end are
 * alternate names over the same fields, so industry, mobile and weChat each back more than one
 * getter.
 */
package cn.beldano.um3.data;

import cn.beldano.um3.data.circle.CircleIdName;
import cn.beldano.um3.toolKits.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人联系信息
 *
 */
public class PersonalInfor implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String name="";// 姓名
	private String industry="0";//行业
	private String position="";//职位
	private String company="";// 公司
	private String department="";//部门
	private String mobile="";//手机
	private String telephone="";//固定电话
	private String email="";//邮箱
	private String website="";//公司网站
	private String fax="";//传真
	private String qq="";//QQ
	private String address="";//地址
	private String zipCode="";//邮编
	private String weChat="";//微信
	private String blog="";//个人博客
	private String remark="";//备注
	private String birthday="";//生日
	private int visibility;//可见度
	private int gender;//性别
	private int version;//名片版本
	
	/**
	 * Replaced with a fresh list on every industry lookup, so entries added to it elsewhere are
	 * lost at the next lookup.
	 */
	public static List<CircleIdName> industryList;
	

	/**
	 * 行业
	 */
	public static String[] industryNames={"IT/互联网","教师","服务","传媒","营销与广告","建筑工程","律师","公务员","投资","银行","咨询","其他",};
	
	/**
	 * 得到行业具体的名字
	 * */
	public static String getIndustryName(int id){
		// Example: id 3 gives "服务" and id 0 gives "其他"; an id with no entry, such as 20, gives the
		// empty string. If ids repeat, the last match wins.
		initIndustryList();
		String industryName="";
		if(industryList!=null){
			for(CircleIdName idName:industryList){
				if(idName.getCircleId()==id){
					industryName= idName.getName();
				}
			}
		}else{
			industryName=industryNames[id];
		}
		return industryName;
		
	}
	
	/**
	 * 获取行业代码
	 * */
	public static int getIndustryCode(String name){
		// Returns the id of the last entry whose name equals the argument, or 0 when none does.
		// "其他" also maps to 0, so a result of 0 does not tell the two cases apart.
		initIndustryList();
		int id=0;
		if(industryList!=null){
			for(CircleIdName idName:industryList){
				if(idName.getName().equals(name)){
					id= idName.getCircleId();
				}
			}
		}else{
			return 0;
		}
		return id; 
	}
	/**
	 * 行业类型转换
	 * */
	public static void initIndustryList(){
		// Numbers the entries in array order from 1. The last entry is reached when i equals the
		// array length, so it gets id 0 and i stops counting. With 12 names this gives ids 1 to
		// 11, and 0 for the final "其他".
		industryList=new ArrayList<CircleIdName>();
		int i=1;
		for(String industry:PersonalInfor.industryNames){
			if(i<industryNames.length){
				CircleIdName idName=new CircleIdName(i, industry);
				industryList.add(idName);
				i++;
			}else{
				CircleIdName idName=new CircleIdName(0,industry);
				industryList.add(idName);
			}
		}
	}
	
	public String getName() {
		return name;
	}
	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}

	
	public void setName(String name) {
		this.name = name;
	}
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public String getPosition() {
		return position;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}

	
	public void setCompany(String company) {
		this.company = company;
	}
	public String getCompany() {
		return company;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
		
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getWeChat() {
		return weChat;
	}
	public void setWeChat(String weChat) {
		this.weChat = weChat;
	}
	public String getBlog() {
		return blog;
	}
	public void setBlog(String blog) {
		this.blog = blog;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * 获取可见度
	 * @return 可见度
	 */
	public int getVisibility() {
		return visibility;
	}
	
	public int getGender() {
		return gender;
	}
	
	
	/**
	 * 生成名片
	 * @param aInfo UM用户个人联系信息
	 * @return 名片文本
	 */
	public static String buildCardText(PersonalInfor aInfo) {
		String lRet = "";
		// A null card gives the empty string, not null.
		if (aInfo == null) {
			return lRet;
		}
		// The name line is always written, even when empty. The company, mobile and e-mail lines
		// are added only when StringUtils.isNotEmpty accepts them.
		lRet = "UM名片\n" +
				"姓名:" + aInfo.getName();
		//单位
		String lCompany = aInfo.getCompany();
		if (StringUtils.isNotEmpty(lCompany)) {
			lRet += "\n单位:" + lCompany;
		}
		//手机
		String lMobile = aInfo.getMobile();
		if (StringUtils.isNotEmpty(lMobile)) {
			lRet += "\n手机:" + lMobile;
		}
		//电话
		String lTele = aInfo.getTelephone();
		// The landline is skipped when it equals the mobile, so one number is not printed twice;
		// for example, mobile and telephone both "123" give only the 手机 line. A null mobile always
		// lets a non-empty landline through.
		if (lMobile == null || !lMobile.equals(lTele)) {
			if (StringUtils.isNotEmpty(lTele)) {
				lRet += "\n电话:" + lTele;
			}
		}
		//邮箱
		String lMail = aInfo.getEmail();
		if (StringUtils.isNotEmpty(lMail)) {
			lRet += "\n邮箱:" + lMail;
		}
		// A fixed download line ends every card built from a non-null argument.
		lRet += "\n下载地址http://www.app-download.example/dl";
		
		return lRet;
	}

	/*
	 * Other names callers use: the industry code also carries the sex code ("1" shows the girl
	 * background), the mobile is the card's number, the WeChat field holds the signature.
	 */
	public String getSex() {
		return industry;
	}
	public void setSex(String sex) {
		this.industry = sex;
	}
	public String getInsType() {
		return industry;
	}
	public String getPhone() {
		return mobile;
	}
	public void setPhone(String phone) {
		this.mobile = phone;
	}
	public String getUmid() {
		return mobile;
	}
	public String getNumber1() {
		return mobile;
	}
	public String getNumber2() {
		return telephone;
	}
	public String getSignature() {
		return weChat;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
}
