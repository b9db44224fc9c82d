/*
 * Holds one attachment's name, type, size, progress, timestamp, text and selection flag as a bean
 * with getters and setters, plus public fields for a file, a checked flag and nested child
 * attachments.
 */
package cn.beldano.um3.data.message;

import android.graphics.Bitmap;

import java.io.File;
import java.util.Vector;

public class MessageAttachment {
	public MessageAttachment(){
		
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setSize(long size){
		this.size = size;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public void setSelected(boolean selected){
		this.selected = selected;
	}
	
	public String getName() {
		return name;
	}

	public void setText(String text){
		this.text = text;
	}
	
	/**
	 * Starts as "", so getName returns non-null unless setName(null) was called.
	 */
	private String name = "";
	
	private int type;
	
	public void setProgress(int progress){
		this.progress = progress;
	}
	
	public void setTimestamp(long timestamp){
		this.timestamp = timestamp;
	}

	public int getProgress() {
		return progress;
	}

	public long getSize() {
		return size;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getText() {
		return text;
	}

	public long getTimestamp() {
		return timestamp;
	}

	private int progress;
	
	private long timestamp;
	
	public String text = "";
	
	private long size = 0;

	public boolean selected=false;

	public boolean checked=false;

	private Bitmap thumbnail = null;

	public File file=null;

	/**
	 * Nested attachments of the same type; null until a caller assigns a Vector.
	 */
	public Vector<MessageAttachment> children=null;
}
