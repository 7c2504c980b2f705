// Stand-in for the host platform's UAST UStringConcatenationsFacade: a string literal or concatenation seen as one string.
package org.jetbrains.uast.expressions;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PartiallyKnownString;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UPolyadicExpression;

import java.util.ArrayList;
import java.util.List;

public final class UStringConcatenationsFacade {
  private final List<UExpression> operands;

  private UStringConcatenationsFacade(List<UExpression> operands) { this.operands = operands; }

  /** A facade for a string literal, a string template or a concatenation; null for any other expression. */
  public static UStringConcatenationsFacade createFromUExpression(UExpression expression) {
    if (expression instanceof UPolyadicExpression polyadic) return new UStringConcatenationsFacade(polyadic.getOperands());
    if (expression instanceof UInjectionHost || (expression != null && expression.evaluate() instanceof String)) {
      return new UStringConcatenationsFacade(List.of(expression));
    }
    return null;
  }

  /** Operands with a constant value are known parts, the others unknown. */
  public PartiallyKnownString asPartiallyKnownString() {
    List<PartiallyKnownString.StringEntry> segments = new ArrayList<>();
    for (UExpression operand : operands) {
      PsiElement psi = operand.getSourcePsi();
      TextRange range = psi == null ? TextRange.EMPTY_RANGE : new TextRange(0, psi.getTextLength());
      Object value = operand.evaluate();
      segments.add(value != null ? new PartiallyKnownString.StringEntry.Known(String.valueOf(value), psi, range)
                                 : new PartiallyKnownString.StringEntry.Unknown(psi, range));
    }
    return new PartiallyKnownString(segments);
  }

  /** The facade of the outermost concatenation that holds the expression, or of the expression itself. */
  public static UStringConcatenationsFacade createFromTopConcatenation(UExpression expression) {
    UExpression top = expression;
    while (top != null && top.getUastParent() instanceof UPolyadicExpression parent) top = parent;
    return createFromUExpression(top);
  }
}
