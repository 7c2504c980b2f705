// Stand-in for the host platform's ServiceViewUIUtils.
package com.intellij.execution.services;

import com.intellij.ui.content.ContentUI;

public final class ServiceViewUIUtils {
  private ServiceViewUIUtils() { }

  public static boolean isNewServicesUIEnabled() { return true; }

  public static ContentUI getServicesAlignedTabbedPaneContentUI() { return null; }
}
