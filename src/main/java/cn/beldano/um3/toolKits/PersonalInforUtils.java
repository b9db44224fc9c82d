/*
 * Converts a PersonalInfor into a single colon-separated card string of 15 fields and back.
 * formatPersonalInfor writes the fields in a fixed order and strips colons from most values so
 * they cannot split a field. parsePersonalInfor splits on colons and assigns the same positions
 * back, so both methods must keep the same order. Empty name or mobile input shows a toast through
 * the given context.
 */
package cn.beldano.um3.toolKits;

import android.content.Context;
import android.widget.Toast;

import cn.beldano.um3.data.PersonalInfor;

/**
 * 个人名片格式工具类
 */
public class PersonalInforUtils {

	/**
	 * 格式化名片字符串
	 * 
	 * @param personalInfor
	 * @param context
	 * @return
	 */
	public static String formatPersonalInfor(
			PersonalInfor personalInfor, Context context) {
		// Null input returns "" after logging; an empty mobile also returns "", so callers treat
		// "" as no card.
		if (personalInfor == null) {
			Logger.printToStdout("getPersonalInforEntity personalInfor null");
			return "";
		}
		StringBuffer sb = new StringBuffer();
		// 校验姓名是否为空
		if ((personalInfor.getName()).length() > 0) {
			sb.append(personalInfor.getName().replace(":", ""));
		} else {
			Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
			sb.append("未知联系人");
		}
		// An empty industry is written as "0"; getIndustry must not be null.
		sb.append(":"
				+ ((personalInfor.getIndustry()).length() > 0 ? personalInfor
						.getIndustry() : "0"));
		String position = personalInfor.getPosition();
		// A null value is concatenated as the text "null", which the parser later reads back as
		// the string "null".
		sb.append(":" + (position != null ? position.replace(":", "") : position));
		
		String company = personalInfor.getCompany();
		sb.append(":" + (company != null ? company.replace(":", "") : company));
		
		String department = personalInfor.getDepartment();
		sb.append(":" + (department != null ? department.replace(":", "") : department));

		// With a null mobile, the mobile field is written as "null" and the telephone field still
		// follows.
		if (personalInfor.getMobile() != null) {
			String mobileLike = personalInfor.getMobile();
			Logger.printToStdout("mobile content:" + mobileLike);
			// An empty mobile discards the whole card with a toast, unlike an empty name.
			if (mobileLike.equals("")) {
				Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				return "";
			}
			if (mobileLike != null) {
				mobileLike = mobileLike.replace(":", "");
			}
			// "@#" joins mobile and telephone: "138@#010" gives ":138:010" and "138@#" gives
			// ":138:". Parts after the second are dropped.
			if (mobileLike.contains("@#")) {
				String[] ms = mobileLike.split("@#");
				switch (ms.length) {
				case 1:
					sb.append(":" + ms[0] + ":");
					break;
				case 2:
					sb.append(":" + ms[0] + ":" + ms[1]);
					break;
				case 3:
					sb.append(":" + ms[0] + ":" + ms[1]);
					break;
				default:
					// Reached for zero parts, e.g. mobile "@#", which split turns into an empty
					// array, giving "::"; or for four or more parts, where the first two are kept.
					sb.append(ms.length > 0 ? ":" + ms[0] + ":" + ms[1] : "::");
					break;
				}
			} else {
				sb.append(":" + (mobileLike));
				// A null telephone field is appended as the text "null".
				if (personalInfor.getTelephone() != null) {
					
					String phoneLike = personalInfor.getTelephone();
					Logger.printToStdout("phone content:" + phoneLike);
					sb.append(":"
							+ ((phoneLike != null ? phoneLike.replace(":", "")
									: phoneLike)));
				} else {
					sb.append(":" + personalInfor.getTelephone());
				}
			}
		} else {
			String phoneLike = personalInfor.getTelephone();
			sb.append(":" + personalInfor.getMobile() + ":"
					+ (phoneLike != null ? phoneLike.replace(":", "") : phoneLike));
		}
		
		String email = personalInfor.getEmail();
		sb.append(":" + (email != null ? email.replace(":","") : email));
		
		String website = personalInfor.getWebsite();
		sb.append(":" + (website != null ? website.replace(":", ""): website));
		
		// Built by concatenation, so the string is never null.
		String visibility = personalInfor.getVisibility()+"";
		sb.append(":" + (visibility != null ? visibility.replace(":", ""): visibility));
		
		String fax = personalInfor.getFax();
		sb.append(":" + (fax != null ? fax.replace(":", "") : fax));

		// Colons are removed from address and zip code as well.
		String address = personalInfor.getAddress();
		sb.append(":" + (address != null ? address.replace(":", "") : address));

		String zipCode = personalInfor.getZipCode();
		sb.append(":" + (zipCode != null ? zipCode.replace(":", "") : zipCode));

		String wechat = personalInfor.getWeChat();
		sb.append(":" + (wechat != null ? wechat.replace(":", "")
				: wechat));
		
		String blog = personalInfor.getBlog();
		sb.append(":" + (blog != null ? blog.replace(":", ""):blog));
		
		String content = sb.toString();
		System.out.println("getPersonalInforEntity content：" + content);
		return content;
	}
	
	/**
	 * 将接收到的个人资料字符串进行拼装, 转化成个人资料类
	 * 
	 * @param content
	 *            个人资料字符串
	 * @return PersonalInfor对象
	 */
	public static PersonalInfor parse(String content) {
		return parsePersonalInfor(content);
	}

	public static PersonalInfor parsePersonalInfor(String content) {
		PersonalInfor personalInfor = new PersonalInfor();
		// Null or empty content gives a blank PersonalInfor rather than null.
		if (content == null || content.length() <= 0)
			return personalInfor;
		personalInfor = new PersonalInfor();
		String ss[] = new String[15];
		System.out.println("spilitToPersonalInfor content:" + content);
		// split drops trailing empty fields, so a card ending in "::" yields fewer than 15 parts
		// and the missing positions stay null; parts beyond the 15th are ignored.
		String temp[] = content.split(":");
		for (int i = 0; i < temp.length; i++) {
			if (i <= 14) {
				ss[i] = temp[i];
			}
		}
		// temp.length is 0 for content made only of colons, e.g. ":::", which leaves the object
		// blank; otherwise name and industry are set even when null.
		if (ss != null && temp.length > 0 ) {
			// 初始化赋值
			personalInfor.setName(ss[0]);
			personalInfor.setIndustry(ss[1]);
			if (ss[2] != null) {
				personalInfor.setPosition(ss[2]);
			}
			if (ss[3] != null) {
				personalInfor.setCompany(ss[3]);
			}
			if (ss[4] != null) {
				personalInfor.setDepartment(ss[4]);
			}
			if (ss[5] != null) {
				personalInfor.setMobile(ss[5]);
			}
			
			if (ss[6] != null) {
				personalInfor.setTelephone(ss[6]);//固定电话
			}
			
			if (ss[7] != null) {
				personalInfor.setEmail(ss[7]);
			}
			
			if (ss[8] != null) {
				personalInfor.setWebsite(ss[8]);
			}
			if (ss[9] != null) {
				try{
					// A visibility that is not an integer is skipped and left unset by this call.
					personalInfor.setVisibility(Integer.valueOf(ss[9]));
				}catch(Exception e){
					
				}
			}
			if (ss[10] != null) {
				personalInfor.setFax(ss[10]);
			}
			if (ss[11] != null) {
				personalInfor.setAddress(ss[11]);
			}
			if (ss[12] != null) {
				personalInfor.setZipCode(ss[12]);
			}
			if (ss[13] != null) {
				personalInfor.setWeChat(ss[13]);
			}
			if (ss[14] != null) {
				personalInfor.setBlog(ss[14]);
			}
		}
		return personalInfor;
	}
}
