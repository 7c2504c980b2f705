// Stand-in for the host platform's PredefinedLogFile: a log file that a run configuration names by id.
package com.intellij.execution.configurations;

public class PredefinedLogFile {
  private final String id;
  private boolean enabled;

  public PredefinedLogFile(String id, boolean enabled) {
    this.id = id;
    this.enabled = enabled;
  }

  public String getId() { return id; }

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  @Override
  public boolean equals(Object o) { return o instanceof PredefinedLogFile other && id.equals(other.id) && enabled == other.enabled; }

  @Override
  public int hashCode() { return id.hashCode(); }
}
