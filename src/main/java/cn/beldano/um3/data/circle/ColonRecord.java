/*
 * Holds a numeric code and up to three text fields parsed from a colon-separated string.
 * parseRecord acts as a factory on any instance: it leaves that instance unchanged and returns a
 * new record, with unused text fields set to empty strings. The no-argument constructor gives code
 * 0 and null texts.
 */
package cn.beldano.um3.data.circle;

public class ColonRecord
{
	private int code = 0;
	private String firstText;
	private String secondText;
	private String thirdText;

	public ColonRecord()
	{

	}

	public ColonRecord(int code, String first, String second, String third)
	{
		setCode(code);
		setFirstText(first);
		setSecondText(second);
		setThirdText(third);
	}

	/**
	 * Splits content on ':' and builds a record from one to four parts; more than four parts
	 * return null. A first part that is not an integer leaves code at 0. Examples: "7:x:y" gives
	 * code 7 and texts x, y and empty; "a:b" gives code 0 and first text b. Because split drops
	 * trailing empty parts, "7:x::" counts as two parts. content must not be null.
	 */
	public ColonRecord parseRecord(String content)
	{
		ColonRecord cr = null;
		String[] parts = content.split(":");
		int code = 0;
		switch (parts.length)
		{
		case 1:
		{
			try
			{
				code = Integer.parseInt(parts[0]);
			} catch (Exception e)
			{

			}
			cr = new ColonRecord(code, "", "", "");
			break;
		}
		case 2:
		{
			try
			{
				code = Integer.parseInt(parts[0]);
			} catch (Exception e)
			{

			}
			cr = new ColonRecord(code, parts[1], "", "");
			break;
		}
		case 3:
		{
			try
			{
				code = Integer.parseInt(parts[0]);
			} catch (Exception e)
			{

			}
			cr = new ColonRecord(code, parts[1], parts[2], "");
			break;
		}
		case 4:
		{
			try
			{
				code = Integer.parseInt(parts[0]);
			} catch (Exception e)
			{

			}
			cr = new ColonRecord(code, parts[1], parts[2], parts[3]);
			break;
		}
		}

		return cr;
	}

	public String getFirstText()
	{
		return firstText;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getSecondText()
	{
		return secondText;
	}

	public void setFirstText(String firstText)
	{
		this.firstText = firstText;
	}

	public String getThirdText()
	{
		return thirdText;
	}

	public void setSecondText(String secondText)
	{
		this.secondText = secondText;
	}

	public int getCode()
	{
		return code;
	}

	public void setThirdText(String thirdText)
	{
		this.thirdText = thirdText;
	}

}
