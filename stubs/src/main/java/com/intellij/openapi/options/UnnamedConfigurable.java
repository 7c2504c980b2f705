// Stand-in for the host platform's UnnamedConfigurable.
package com.intellij.openapi.options;
import javax.swing.JComponent;

public interface UnnamedConfigurable {
  /**
   * Null by default in this stub; the platform's interface leaves createComponent abstract.
   */
  default JComponent createComponent() { return null; }

  default boolean isModified() { return false; }

  default void apply() throws ConfigurationException { }

  default void reset() { }

  default void disposeUIResources() { }
}
