/*
 * Orders users by one of four sortType modes, with the secretary user pinned to one end.
 * compareUsers checks MyApp.instance.secretaryName first and then switches on sortType: 0 sorts by
 * pinyin name; 1 puts status other than 2 first, then pinyin; 2 follows the order described in its
 * comment; 3 puts the latest login first. Any other sortType returns 0.
 */
package cn.beldano.um3.toolKits;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.User;

import java.util.Comparator;

public class UserComparator implements Comparator {

	private int sortType;

	private PinyinHelper pinyinHelper;

	public UserComparator(int sortType) {
		super();
		this.sortType = sortType;
		pinyinHelper = new PinyinHelper();
	}

	public int compareUsers(User u1, User u2) {
		int result = 0;

		// The secretary goes first except in mode 2, where it goes last; if both users carry that
		// name, u1 decides.
		if (u1.getName().equals(MyApp.instance.secretaryName)) {
			if (sortType == 2) result = 1;
			else result = -1;
		} else if (u2.getName().equals(MyApp.instance.secretaryName)) {
			if (sortType == 2) result = -1;
			else result = 1;
		} else {
			switch (sortType) {
			case 0:
				// Only mode 0 catches exceptions from pinyin conversion, and the result stays 0
				// when one occurs.
				try {
					String pyU1 = pinyinHelper.toPinyin(u1.getName());
					String pyU2 = pinyinHelper.toPinyin(u2.getName());
					result = pyU1.toLowerCase().compareTo(pyU2.toLowerCase());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1://按在线状态
				// Users whose status is not 2 come before those with status 2.
				if (u1.getFourth().getStatus() != 2 && u2.getFourth().getStatus() == 2) {
					result = -1;
				} else if (u1.getFourth().getStatus() == 2
						&& u2.getFourth().getStatus() != 2) {
					result = 1;
				} else {
					// 按名字拼音排序
					String py1 = pinyinHelper.toPinyin(u1.getName()).toLowerCase();
					String py2 = pinyinHelper.toPinyin(u2.getName()).toLowerCase();
					result = py1.compareTo(py2);
				}
				break;
			case 2:// 按所在地
				// Status 2 sorts first, then a valid location. Otherwise the pair goes by pinyin.
				if (u1.getFourth().getStatus() == 2 && u2.getFourth().getStatus() != 2
						|| (u1.getFourth().getStatus() == 2) == (u2.getFourth().getStatus() == 2)
						&& TextHelper.isValidLocation(u1.getFourth().getLocation())
						&& !TextHelper.isValidLocation(u2.getFourth().getLocation())) {
					result = -1;
				} else if (u1.getFourth().getStatus() != 2 && u2.getFourth().getStatus() == 2
						|| (u1.getFourth().getStatus() == 2) == (u2.getFourth().getStatus() == 2)
						&& !TextHelper.isValidLocation(u1.getFourth().getLocation())
						&& TextHelper.isValidLocation(u2.getFourth().getLocation())) {
					result = 1;
				} else {
					// 按名字拼音排序
					String py1 = pinyinHelper.toPinyin(u1.getName()).toLowerCase();
					String py2 = pinyinHelper.toPinyin(u2.getName()).toLowerCase();
					result = py1.compareTo(py2);
				}
				break;
			case 3://按最近登陆时间
				// A larger login time sorts first, so the most recent login comes before older
				// ones.
				if (u1.getLoginTime() < u2.getLoginTime()) result = 1;
				else if (u1.getLoginTime() > u2.getLoginTime()) result = -1;
				else result = 0;
				break;
			}
		}
		return result;
	}

	// -1 u1在前 1 u2在前
	@Override
	public int compare(Object lhs, Object rhs) {
		User u1 = (User) lhs;
		User u2 = (User) rhs;
		return compareUsers(u1, u2);
	}
}
