/*
 * Callback that receives the label of the index row under the finger.
 */
package cn.beldano.um3.toolKits;

public interface OnTouchingLetterChangedListener {

	/**
	 * 当手指触碰字母时，修改列表显示
	 * @param s
	 */
	public void onTouchingLetterChanged(String s);
	
}
