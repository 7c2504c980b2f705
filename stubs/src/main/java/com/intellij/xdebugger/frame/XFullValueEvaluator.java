// Stand-in for the host platform's XFullValueEvaluator: evaluates the full text of a value shown cut short.
package com.intellij.xdebugger.frame;

public abstract class XFullValueEvaluator {
  /** Hears the full value, or why it could not be had. */
  public interface XFullValueEvaluationCallback {
    void evaluated(String fullValue);

    void errorOccurred(String errorMessage);
  }

  public abstract void startEvaluation(XFullValueEvaluationCallback callback);

  /** The text of the link that starts the evaluation. */
  public String getLinkText() { return "View"; }

  public boolean isShowValuePopup() { return true; }
}
