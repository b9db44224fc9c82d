/*
 * Holds one menu entry's title and drawable resource id, which the constructor sets through the
 * setters and CircleMenuAdapter reads when it draws a row.
 */
package cn.beldano.um3.ui.circle;

public class CircleMenuItem {
    final Circle_Main main;
    private int iconRes;
    private String title;

    public CircleMenuItem(Circle_Main main,String title, int iconRes) {
    	this.main = main;
        setTitle(title);
        setIconRes(iconRes);
    }
    public String getTitle() {
        return title;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

}
