/*
 * Declares an empty class with no members.
 */
package com.dorvolin.a1.account;

public class ExpertUtils {
}
