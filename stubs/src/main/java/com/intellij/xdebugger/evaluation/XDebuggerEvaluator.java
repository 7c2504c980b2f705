// Stand-in for the host platform's XDebuggerEvaluator: evaluates expressions in a frame.
package com.intellij.xdebugger.evaluation;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XExpression;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.frame.XValue;
import org.jetbrains.concurrency.Promise;

public abstract class XDebuggerEvaluator {
  /** Hears the value of an evaluated expression, or why it could not be evaluated. */
  public interface XEvaluationCallback {
    void evaluated(XValue result);

    void errorOccurred(String errorMessage);
  }

  /** Evaluates the expression's text at the position; an evaluator that cannot evaluate says so. */
  public void evaluate(String expression, XEvaluationCallback callback, XSourcePosition expressionPosition) {
    // The platform's method is abstract; this stub reports an error instead.
    callback.errorOccurred("This frame cannot evaluate expressions");
  }

  public void evaluate(XExpression expression, XEvaluationCallback callback, XSourcePosition expressionPosition) {
    evaluate(expression.getExpression(), callback, expressionPosition);
  }

  /** The expression at the offset of the document, or null when there is none. */
  public Promise<ExpressionInfo> getExpressionInfoAtOffsetAsync(Project project, Document document, int offset, boolean sideEffectsAllowed) {
    return org.jetbrains.concurrency.Promises.resolvedPromise(null);
  }
}
