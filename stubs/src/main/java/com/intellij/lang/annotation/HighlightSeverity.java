// Stand-in for the host platform's HighlightSeverity: how serious an annotation is.
package com.intellij.lang.annotation;

/**
 * No compareTo here; the platform orders severities by myVal.
 */
public final class HighlightSeverity {
  public static final HighlightSeverity INFORMATION = new HighlightSeverity("INFORMATION", 10);
  public static final HighlightSeverity WEAK_WARNING = new HighlightSeverity("WEAK WARNING", 200);
  public static final HighlightSeverity WARNING = new HighlightSeverity("WARNING", 300);
  public static final HighlightSeverity ERROR = new HighlightSeverity("ERROR", 400);

  public final String myName;
  public final int myVal;

  public HighlightSeverity(String name, int value) {
    myName = name;
    myVal = value;
  }

  public String getName() { return myName; }

  @Override
  public String toString() { return myName; }
}
