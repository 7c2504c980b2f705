// Stand-in for the host platform's ConfigurationType: a kind of run configuration, with the factories that make them.
package com.intellij.execution.configurations;

import javax.swing.Icon;

public interface ConfigurationType {
  String getId();

  String getDisplayName();

  String getConfigurationTypeDescription();

  Icon getIcon();

  ConfigurationFactory[] getConfigurationFactories();

  default boolean isDumbAware() { return false; }
}
