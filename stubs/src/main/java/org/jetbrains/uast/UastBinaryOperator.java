// Stand-in for the host platform's UAST UastBinaryOperator.
package org.jetbrains.uast;

public final class UastBinaryOperator {
  /**
   * The only operator in this stub; the host defines many.
   */
  public static final UastBinaryOperator LOGICAL_AND = new UastBinaryOperator("&&");

  private final String text;

  private UastBinaryOperator(String text) { this.text = text; }

  public String getText() { return text; }

  @Override
  public String toString() { return text; }
}
