package cn.beldano.um3.toolKits;

/**
 * The name the recommend screen uses for {@link UiUtils}.
 */
public class UiUtil extends UiUtils {
}
