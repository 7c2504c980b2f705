// Stand-in for the host platform's Configurable.
package com.intellij.openapi.options;

public interface Configurable extends UnnamedConfigurable {
  default String getDisplayName() { return null; }

  default String getHelpTopic() { return null; }

  /** A settings page with child pages. */
  interface Composite {
    Configurable[] getConfigurables();
  }
}
