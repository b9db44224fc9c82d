/*
 * Base for updaters, holding the name and listener that UpdateCenter.register passes on to
 * UpdateManager.
 */
package cn.beldano.umlx.data.backstage.update;

public abstract class UpdateBase {
	
	private String name = "";
	
	UpdateListener listener = null;
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

}
