// Stand-in for the host platform's UAST UInjectionHost: a string literal that may host references.
package org.jetbrains.uast.expressions;

import org.jetbrains.uast.UExpression;

public interface UInjectionHost extends UExpression {

  /** The whole string expression that this text is part of: the concatenation around it, or itself. */
  default org.jetbrains.uast.UExpression getStringRoomExpression() {
    org.jetbrains.uast.UExpression room = this;
    while (room.getUastParent() instanceof org.jetbrains.uast.UPolyadicExpression polyadic) room = polyadic;
    return room;
  }

  /** The string that the text evaluates to, or null. */
  default String evaluateToString() { return evaluate() instanceof String s ? s : null; }
}
