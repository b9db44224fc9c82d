package cn.beldano.um3.data;

import java.io.Serializable;

/**
 * One entry of the country list ("name|中文名|code" in R.array.countries): English name, Chinese
 * name and calling code. getName gives the Chinese name, which the list shows and indexes by
 * pinyin.
 */
public class Country implements Serializable {

	private static final long serialVersionUID = 1L;

	private String enName;
	private String name;
	private int code;

	public Country(String enName, String name, int code) {
		this.enName = enName;
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public int getCode() {
		return code;
	}
}
