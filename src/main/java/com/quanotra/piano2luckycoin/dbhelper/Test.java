/*
 * Declares an empty class with no fields or methods.
 */
package com.quanotra.piano2luckycoin.dbhelper;

public class Test {
}
