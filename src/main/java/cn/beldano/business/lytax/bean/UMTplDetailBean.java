package cn.beldano.business.lytax.bean;

import java.io.Serializable;

/**
 * One row of a template detail list (mode 2), filled by Gson from the "ummsg" array; only the
 * content is shown.
 */
public class UMTplDetailBean implements Serializable{

	private String content = "";

	public UMTplDetailBean(){
		super();
	}

	public String getContent() {
		return content;
	}
}
