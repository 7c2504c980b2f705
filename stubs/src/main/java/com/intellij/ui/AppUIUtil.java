// Stand-in for the host platform's AppUIUtil.
package com.intellij.ui;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

public final class AppUIUtil {
  /** The fractional-metrics hint the IDE's text uses: off in the stand-in host. */
  public static Object getAdjustedFractionalMetricsValue() { return java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF; }

  public static void invokeLaterIfProjectAlive(Project project, Runnable runnable) {
    ApplicationManager.getApplication().invokeLater(() -> {
      if (!project.isDisposed()) runnable.run();
    });
  }
  /** The application icon at this size; the stand-in host has no icon, so a blank one. */
  public static javax.swing.Icon loadApplicationIcon(com.intellij.ui.scale.ScaleContext context, int size) { return com.intellij.util.ui.EmptyIcon.create(size); }
}
