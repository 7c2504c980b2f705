package com.intellij.javaee.appServers.run.configuration;

import com.intellij.execution.configurations.AdditionalTabComponentManager;
import com.intellij.execution.process.ProcessHandler;

public interface AdditionalTabsProvider {
  /**
   * Adds extra tabs through the manager for a process that has already started.
   */
  void createAdditionalTabs(AdditionalTabComponentManager manager, ProcessHandler startedProcess);
}
