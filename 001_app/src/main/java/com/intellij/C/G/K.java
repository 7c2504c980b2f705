/*
 * A checked exception with no added state, thrown and caught by type alone.
 */
package com.intellij.C.G;

public class K extends Exception {
}
