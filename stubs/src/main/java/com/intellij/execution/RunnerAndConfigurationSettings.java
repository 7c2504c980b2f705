// Stand-in for the host platform's RunnerAndConfigurationSettings.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;

public interface RunnerAndConfigurationSettings {
  RunConfiguration getConfiguration();

  default String getName() { return getConfiguration().getName(); }

  /** Renames the configuration. */
  default void setName(String name) {
    if (getConfiguration() instanceof com.intellij.execution.configurations.RunConfigurationBase<?> base) base.setName(name);
  }
}
