/*
 * Value object for one selectable row: the label text, whether its icon shows, and a level that
 * defaults to 0. CallSelectAdapter reads the text and the flag but not the level.
 */
package cn.beldano.um3.adapter;

public class CallSelectItem
{
    private String text;
    private boolean visible;
    private int level = 0;

    public CallSelectItem(boolean visible, String text,int level)
    {
        this.setVisible(visible);
        this.setText(text);
        this.setLevel(level);
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public String getText()
    {
        return text;
    }

    public int getLevel()
    {
        return level;
    }
}
