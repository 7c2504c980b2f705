// Stand-in for the host platform's LocatableConfiguration: a run configuration that can name itself after what it runs.
package com.intellij.execution.configurations;

public interface LocatableConfiguration extends RunConfiguration {
  String suggestedName();
}
