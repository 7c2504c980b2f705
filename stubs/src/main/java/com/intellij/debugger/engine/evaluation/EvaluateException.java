// Stand-in for the host platform's EvaluateException: evaluating in the debugged program failed.
package com.intellij.debugger.engine.evaluation;

public class EvaluateException extends Exception {
  public EvaluateException(String message) { super(message); }

  public EvaluateException(String message, Throwable cause) { super(message, cause); }
}
