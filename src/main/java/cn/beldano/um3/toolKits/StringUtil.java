package cn.beldano.um3.toolKits;

/**
 * The enterprise screens import the checks of {@link StringUtils} under this name.
 */
public class StringUtil extends StringUtils {
}
