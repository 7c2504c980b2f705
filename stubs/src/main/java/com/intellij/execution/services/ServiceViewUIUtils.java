// Stand-in for the host platform's ServiceViewUIUtils.
package com.intellij.execution.services;

import com.intellij.ui.content.ContentUI;

public final class ServiceViewUIUtils {
  private ServiceViewUIUtils() { }

  public static boolean isNewServicesUIEnabled() { return true; }

  public static ContentUI getServicesAlignedTabbedPaneContentUI() { return null; }

  /** Wraps a panel so that it lines up with the Services view; the stand-in view needs no wrapping. */
  public static javax.swing.JComponent getServicesAlignedPanelWrapper(javax.swing.JComponent panel) { return panel; }
}
