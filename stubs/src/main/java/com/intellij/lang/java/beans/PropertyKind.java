// Stand-in for the host platform's PropertyKind.
package com.intellij.lang.java.beans;

public enum PropertyKind {
  GETTER("get"), BOOLEAN_GETTER("is"), SETTER("set");

  /** The prefix of the accessor's name. */
  public final String prefix;

  PropertyKind(String prefix) { this.prefix = prefix; }
}
