package cn.beldano.um3.toolKits;

/**
 * The name two settings screens use for {@link NetworkUtil}.
 */
public class NetUtil extends NetworkUtil {
}
