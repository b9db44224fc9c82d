/*
 * A plain FinalDb record: each column is a private field with a getter and setter, and the only
 * derived value is the notice title built from the short name. String fields start as the empty
 * string, so a bean made by the no-argument constructor returns "" rather than null until a setter
 * stores null.
 */
package cn.beldano.um3.data.enterprise;

import java.io.Serializable;

/**
 * An organisation the user created or logged in to, stored with FinalDb (key id) and looked up by
 * the orgId column.
 */
public class EnterpriseInfoBean implements Serializable {

	/**
	 * Fixed at 1 so Java serialization does not derive an identifier from the fields; adding a
	 * field then leaves earlier serialized copies readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Local row key, separate from orgId, which is the organisation's number and the column that
	 * lookups use.
	 */
	private int id;
	private int orgId; // 组织ID
	private int version; // 版本
	private String name = ""; // 名称
	private String shortname = ""; // 简称
	private String pwd = ""; // 管理密码
	private String controlPwd = ""; // 控制密码
	private String userPwd = ""; // 普通用户密码
	private String createName = ""; // 创建人
	private String createPhone = ""; // 创建人手机
	private String createTel = ""; // 创建人电话
	private String remark = ""; // 备注
	private boolean autoLogin; // 自动登录
	private boolean diyServer; // 自定义服务器
	/**
	 * Address and port are both kept as text; the port is neither checked nor parsed here.
	 */
	private String serverIp = ""; // 服务器地址
	private String serverPort = ""; // 服务器端口
	private int userType; // 用户类型，0 为管理员

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getControlPwd() {
		return controlPwd;
	}

	public void setControlPwd(String controlPwd) {
		this.controlPwd = controlPwd;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public String getCreatePhone() {
		return createPhone;
	}

	public void setCreatePhone(String createPhone) {
		this.createPhone = createPhone;
	}

	public String getCreateTel() {
		return createTel;
	}

	public void setCreateTel(String createTel) {
		this.createTel = createTel;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean getAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean getDiyServer() {
		return diyServer;
	}

	public void setDiyServer(boolean diyServer) {
		this.diyServer = diyServer;
	}

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public String getServerPort() {
		return serverPort;
	}

	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	/**
	 * The title of the organisation's notices: the short name followed by "通知".
	 */
	public String getNoticeName() {
		// Plain concatenation: a short name "ABC" gives "ABC通知", an empty one gives just "通知", and
		// a short name set to null gives "null通知".
		return shortname + "通知";
	}

}
