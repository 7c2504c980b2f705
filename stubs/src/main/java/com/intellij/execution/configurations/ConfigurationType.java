// Stand-in for the host platform's ConfigurationType: a kind of run configuration, with the factories that make them.
package com.intellij.execution.configurations;

import javax.swing.Icon;

public interface ConfigurationType {
  com.intellij.openapi.extensions.ExtensionPointName<ConfigurationType> CONFIGURATION_TYPE_EP =
    com.intellij.openapi.extensions.ExtensionPointName.create("com.intellij.configurationType");

  String getId();

  String getDisplayName();

  String getConfigurationTypeDescription();

  Icon getIcon();

  ConfigurationFactory[] getConfigurationFactories();

  default boolean isDumbAware() { return false; }

  /** The type's tag in the run configurations' files. */
  default String getTag() { return getId(); }

  default String getHelpTopic() { return null; }

  /** Whether the configurations of this type are listed in the run configurations dialog. */
  default boolean isManaged() { return true; }
}
