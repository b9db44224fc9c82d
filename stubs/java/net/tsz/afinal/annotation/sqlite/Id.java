/*
 * Stand-in for the afinal library's @Id annotation (net.tsz.afinal.annotation.sqlite.Id), which
 * Maven Central does not serve. Written from its callers: the beans mark their primary-key field
 * with a bare @Id, and FinalDb (the stand-in next to it) reads it at run time.
 */
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the primary-key field of a bean stored through FinalDb.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
