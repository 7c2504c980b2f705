// Stand-in for the host platform's RunnerAndConfigurationSettings.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;

public interface RunnerAndConfigurationSettings {
  RunConfiguration getConfiguration();

  /** The factory that made the configuration. */
  default com.intellij.execution.configurations.ConfigurationFactory getFactory() {
    return getConfiguration() instanceof com.intellij.execution.configurations.RunConfigurationBase<?> base ? base.getFactory() : null;
  }

  default String getName() { return getConfiguration().getName(); }

  /** Renames the configuration. */
  default void setName(String name) {
    // Only RunConfigurationBase is renamed here; the platform renames any configuration.
    if (getConfiguration() instanceof com.intellij.execution.configurations.RunConfigurationBase<?> base) base.setName(name);
  }

  /** The id of the configuration: its type's id and its name. */
  default String getUniqueID() {
    com.intellij.execution.configurations.ConfigurationFactory factory = getFactory();
    String typeId = factory != null && factory.getType() != null ? factory.getType().getId() : getConfiguration().getClass().getName();
    return typeId + "." + getName();
  }
}
