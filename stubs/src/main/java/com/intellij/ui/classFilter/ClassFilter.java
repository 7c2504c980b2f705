// Stand-in for the host platform's ClassFilter: a class name pattern such as java.*.
package com.intellij.ui.classFilter;

public class ClassFilter {
  private final String pattern;

  public ClassFilter(String pattern) { this.pattern = pattern; }

  public String getPattern() { return pattern; }
}
