// Stand-in for the host platform's Configurable.
package com.intellij.openapi.options;

public interface Configurable extends UnnamedConfigurable {
  /**
   * Null by default here; the platform requires an implementation.
   */
  default String getDisplayName() { return null; }

  default String getHelpTopic() { return null; }

  /** A settings page that is shown without a scroll pane around it. */
  interface NoScroll {}

  /** A settings page that is shown without margins. */
  interface NoMargin {}

  /** A settings page that may belong to a project or to the application. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  /** What a settings page's top component may change in the dialog's banner. */
  interface TopComponentController {
    void setLeftComponent(javax.swing.JComponent component);

    void showProgress(boolean start);

    void showProject(boolean hasProject);
  }

  /** A settings page with a component in the dialog's banner. */
  interface TopComponentProvider {
    default boolean isAvailable() { return true; }

    java.awt.Component getCenterComponent(TopComponentController controller);
  }

  /** A settings page with child pages. */
  interface Composite {
    Configurable[] getConfigurables();
  }
}
