// Stand-in for the host platform's UAST UastCallKind: what kind of call a call expression is.
package org.jetbrains.uast;

public final class UastCallKind {
  /**
   * The only kind in this stub; the host defines several more.
   */
  public static final UastCallKind METHOD_CALL = new UastCallKind("method_call");

  private final String name;

  private UastCallKind(String name) { this.name = name; }

  @Override
  public String toString() { return name; }
}
