package cn.beldano.business.lytax.bean;

import java.io.Serializable;

/**
 * A published article (mode 9), filled by Gson from the detail reply and handed to the publish
 * form as the "data" extra when it is edited.
 */
public class UMTplPublish implements Serializable{

	private int id = 0;
	private String title = "";
	private String content = "";
	private String submitter = "";
	private String editor = "";

	public UMTplPublish(){
		super();
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getSubmitter() {
		return submitter;
	}

	public String getEditor() {
		return editor;
	}
}
