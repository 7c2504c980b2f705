// Stand-in for the host platform's AdditionalTabComponentManager: adds tabs to a run's console.
package com.intellij.execution.configurations;

public interface AdditionalTabComponentManager {
  void addAdditionalTabComponent(javax.swing.JComponent component, String id);
}
