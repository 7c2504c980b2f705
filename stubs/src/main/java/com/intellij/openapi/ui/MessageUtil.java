// Stand-in for the host platform's MessageUtil: shortcuts to message dialogs.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

public final class MessageUtil {
  private MessageUtil() { }

  /** Asks a yes/no question; true for yes. */
  public static boolean showYesNoDialog(String title, String message, Project project) {
    return Messages.showYesNoDialog(project, message, title, Messages.getQuestionIcon()) == Messages.YES;
  }
}
