/*
 * Serializable holder that passes an edit screen's type, title, subtitle and the View being
 * edited, plus a mode that stays 2 unless setMode changes it.
 */
package cn.beldano.um3.data;

import android.view.View;

import java.io.Serializable;

/**
 * 文本框编辑界面数据传递对象
 * */
public class EditBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;// 主标题
	private String subtitle;// 子标题
	private View view;// 编辑的view
	private int type;// 类型
	private int mode = 2;

	/**
	 * Fills the fields through the setters; mode keeps its default of 2.
	 */
	public EditBean(int type, String title, String subtitle, View view) {
		setTitle(title);
		setSubtitle(subtitle);
		setView(view);
		setType(type);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public View getView() {
		return view;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public int getMode() {
		return mode;
	}
}
