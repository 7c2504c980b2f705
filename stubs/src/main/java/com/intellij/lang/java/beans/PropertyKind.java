// Stand-in for the host platform's PropertyKind.
package com.intellij.lang.java.beans;

public enum PropertyKind {
}
