// Stand-in for the host platform's JavaValue: a value of the debugged program in the variables tree.
package com.intellij.debugger.engine;

import com.intellij.debugger.engine.evaluation.EvaluationContextImpl;
import com.intellij.debugger.ui.impl.watch.NodeManagerImpl;
import com.intellij.debugger.ui.impl.watch.ValueDescriptorImpl;
import com.intellij.xdebugger.XExpression;
import com.intellij.xdebugger.frame.XValue;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

public class JavaValue extends XValue {
  private final ValueDescriptorImpl valueDescriptor;
  private final EvaluationContextImpl evaluationContext;

  /**
   * Drops parent, node manager and contextSet, which the platform keeps.
   */
  protected JavaValue(JavaValue parent, ValueDescriptorImpl valueDescriptor, EvaluationContextImpl evaluationContext,
                      NodeManagerImpl nodeManager, boolean contextSet) {
    this.valueDescriptor = valueDescriptor;
    this.evaluationContext = evaluationContext;
  }

  /** The expression that evaluates to this value, for watches; none is known here. */
  public Promise<XExpression> calculateEvaluationExpression() { return Promises.resolvedPromise(null); }

  public boolean canNavigateToSource() { return false; }
}
