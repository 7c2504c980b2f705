// Stand-in for the host platform's EnvironmentVariable: a name and value passed to a process.
package com.intellij.execution.util;

public class EnvironmentVariable {
  private String name;
  private String value;
  private final boolean predefined;

  public EnvironmentVariable(String name, String value, boolean predefined) {
    this.name = name;
    this.value = value;
    this.predefined = predefined;
  }

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public String getValue() { return value; }

  public void setValue(String value) { this.value = value; }

  public boolean isPredefined() { return predefined; }
}
