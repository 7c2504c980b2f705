// Stand-in for the host platform's ExternalSystemUtil.
package com.intellij.openapi.externalSystem.util;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

public final class ExternalSystemUtil {
  private ExternalSystemUtil() { }

  /** Runs the task later on the event dispatch thread, unless the project is disposed by then. */
  public static void invokeLater(Project project, Runnable task) {
    ApplicationManager.getApplication().invokeLater(() -> {
      if (!project.isDisposed()) task.run();
    });
  }
}
