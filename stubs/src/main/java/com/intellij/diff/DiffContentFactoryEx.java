// Stand-in for the host platform's DiffContentFactoryEx.
package com.intellij.diff;

public class DiffContentFactoryEx {
}
