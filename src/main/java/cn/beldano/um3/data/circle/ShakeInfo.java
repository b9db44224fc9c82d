/*
 * Splits a colon-separated string into seven text parts and keeps them next to the ShakeBean it
 * was given; the alias getters read parts 0 and 2, plus the bean's umid.
 */
package cn.beldano.um3.data.circle;

public class ShakeInfo
{

	final ShakeBean shakeBean;

	private String part0 = "";
	private String part2 = "";
	private String part3 = "";
	private String part4 = "";
	private String part5 = "";
	
	
	/**
	 * part1 and part6 are stored but have no getter.
	 */
	private String part6 = "";
	private String part1 = "";

	/**
	 * Parts missing from the string stay empty. More than seven fields make the copy loop throw
	 * ArrayIndexOutOfBoundsException. Example: "Li:x:1" gives part0 Li, part1 x, part2 1, and
	 * empty for the rest. Because split drops trailing empty fields, "Li::" fills only part0.
	 * newCircleId must not be null.
	 */
	public ShakeInfo(ShakeBean shakeBean,String newCircleId)
	{
		this.shakeBean = shakeBean;

		String[] part = new String[7];
		part[0] = "";
		part[1] = "";
		part[2] = "";
		part[3] = "";
		part[4] = "";
		part[5] = "";
		part[6] = "";

		String[] temp = newCircleId.split(":");
		for (int i = 0; i < temp.length; i++)
		{
			part[i] = temp[i];
		}

		setPart0(part[0]);
		setPart1(part[1]);
		setPart2(part[2]);
		setPart3(part[3]);
		setPart4(part[4]);
		setPart5(part[5]);
		setPart6(part[6]);

	}

	public String getPart0()
	{
		return part0;
	}

	public void setPart0(String part0)
	{
		this.part0 = part0;
	}

	public String getPart2()
	{
		return part2;
	}

	public void setPart1(String part1)
	{
		this.part1 = part1;
	}

	public String getPart3()
	{
		return part3;
	}

	public void setPart2(String part2)
	{
		this.part2 = part2;
	}

	public String getPart4()
	{
		return part4;
	}

	public void setPart3(String part3)
	{
		this.part3 = part3;
	}

	public String getPart5()
	{
		return part5;
	}

	public void setPart4(String part4)
	{
		this.part4 = part4;
	}

	public void setPart5(String part5)
	{
		this.part5 = part5;
	}

	public void setPart6(String part6)
	{
		this.part6 = part6;
	}

	/*
	 * Other names callers use: part0 is the name and part2 the sex code, as the shake screens
	 * read them; the number is the shaker's UM number.
	 */
	public String getName()
	{
		return part0;
	}

	public String getSex()
	{
		return part2;
	}

	/**
	 * Unlike the other getters, this reads the bean rather than the parsed string, so it throws
	 * NullPointerException if the object was built with a null bean.
	 */
	public String getNumber()
	{
		return String.valueOf(shakeBean.getUmid());
	}
}
