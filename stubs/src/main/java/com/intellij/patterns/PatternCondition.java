// Stand-in for the host platform's PatternCondition: a named condition of a pattern.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

public abstract class PatternCondition<T> {
  private final String debugMethodName;

  public PatternCondition(String debugMethodName) { this.debugMethodName = debugMethodName; }

  public abstract boolean accepts(T t, ProcessingContext context);

  public String getDebugMethodName() { return debugMethodName; }
}
