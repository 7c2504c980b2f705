// Stand-in for the host platform's UAST UEnumConstant.
package org.jetbrains.uast;

public interface UEnumConstant extends UField {

  /** The arguments given to the enum constant's constructor. */
  default java.util.List<UExpression> getValueArguments() { return java.util.List.of(); }
}
