// Stand-in for the host platform's ExternalSystemSettingsListener: hears the linked projects of a system change.
package com.intellij.openapi.externalSystem.settings;

public interface ExternalSystemSettingsListener<S extends ExternalProjectSettings> {
  default void onProjectsLinked(java.util.Collection<S> settings) { }

  default void onProjectsUnlinked(java.util.Set<String> linkedProjectPaths) { }
}
