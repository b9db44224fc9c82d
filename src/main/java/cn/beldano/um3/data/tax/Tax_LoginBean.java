/*
 * Holds one saved tax-data login record: login style, username, password, a remember-password type
 * and a last-update time. The id field carries afinal's @Id annotation, which marks it as the
 * table key.
 */
package cn.beldano.um3.data.tax;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 税务数据登录信息bean
 */
public class Tax_LoginBean {

    /** 编号*/
    @Id
    private int id;
    /** 登录方式*/
    private int loginStyle;
    /** 用户名*/
    private String username;
    /** 密码*/
    private String password;
    /** 记住密码类型*/
    private int rememberType;
    /** 最后更新时间*/
    private long updatetime;
    
    /**
     * The no-argument form lets the bean be created empty and filled afterwards, which
     * reflection-based mapping needs.
     */
    public Tax_LoginBean(){
    	
    }
    
    /**
     * id and updatetime stay 0 here until they are set through their setters.
     */
    public Tax_LoginBean(int loginStyle , String username , String password  ,int rememberType){
    	
    	this.loginStyle = loginStyle;
    	this.username = username;
    	this.password = password;
    	this.rememberType = rememberType;
    }
    

	public int getId() {
		return id;
	}

	public int getLoginStyle() {
		return loginStyle;
	}

	public String getPassword() {
		return password;
	}

	public int getRememberType() {
		return rememberType;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public String getUsername() {
		return username;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLoginStyle(int loginStyle) {
		this.loginStyle = loginStyle;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRememberType(int rememberType) {
		this.rememberType = rememberType;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public void setUsername(String username) {
		this.username = username;
	}


}
