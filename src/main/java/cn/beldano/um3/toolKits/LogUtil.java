package cn.beldano.um3.toolKits;

/**
 * The name some screens and MyApp use for {@link Logger}; every method is Logger's.
 */
public class LogUtil extends Logger {
}
