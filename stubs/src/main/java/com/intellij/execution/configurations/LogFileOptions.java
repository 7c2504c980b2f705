// Stand-in for the host platform's LogFileOptions: a log file shown with a run.
package com.intellij.execution.configurations;

public class LogFileOptions {
  private final String name;
  private final String pathPattern;
  private final boolean enabled;

  public LogFileOptions(String name, String pathPattern, boolean enabled) {
    this.name = name;
    this.pathPattern = pathPattern;
    this.enabled = enabled;
  }

  public String getName() { return name; }

  public String getPathPattern() { return pathPattern; }

  public boolean isEnabled() { return enabled; }
}
