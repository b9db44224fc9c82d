package cn.beldano.um3.data;

/**
 * 客户端类型标志
 *
 */
public enum MyApp$TaxType {

	/**未登录*/
	unlogin,
	/**
	 * Declaration order fixes ordinal(): unlogin 0, loginAdmin 1, loginUser 2. Reordering the
	 * constants changes these values.
	 */
	loginAdmin,
	/**普通UMer*/
	loginUser;
}
