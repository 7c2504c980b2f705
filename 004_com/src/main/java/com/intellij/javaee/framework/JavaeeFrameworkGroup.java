package com.intellij.javaee.framework;

import com.intellij.framework.FrameworkGroup;

/** The group of the Java EE frameworks in the framework list. */
public final class JavaeeFrameworkGroup extends FrameworkGroup {
  /**
   * The only instance, with group id "javaee"; the constructor is private.
   */
  public static final JavaeeFrameworkGroup INSTANCE = new JavaeeFrameworkGroup();

  private JavaeeFrameworkGroup() {
    super("javaee");
  }

  @Override
  public String getPresentableName() {
    return "Java EE";
  }
}
