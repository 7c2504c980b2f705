// Stand-in for the host platform's ConfigurationTypeUtil: finds the registered configuration type of a class.
package com.intellij.execution.configurations;

import com.intellij.openapi.extensions.ExtensionPointName;

public final class ConfigurationTypeUtil {
  private static final ExtensionPointName<ConfigurationType> TYPES = ExtensionPointName.create("com.intellij.configurationType");

  private ConfigurationTypeUtil() { }

  public static <T extends ConfigurationType> T findConfigurationType(Class<T> typeClass) {
    for (ConfigurationType type : TYPES.getExtensionList()) {
      if (typeClass.isInstance(type)) return typeClass.cast(type);
    }
    throw new IllegalStateException("configuration type " + typeClass.getName() + " is not registered");
  }
}
