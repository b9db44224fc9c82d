/*
 * Declares an empty final class with no members.
 */
package cn.beldano.um3;

public final class Attrs {
}
