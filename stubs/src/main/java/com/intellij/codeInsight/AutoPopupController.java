// Stand-in for the host platform's AutoPopupController: the stand-in host has no completion popup to schedule.
package com.intellij.codeInsight;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

public class AutoPopupController {
  /**
   * Each call gives a new instance here, unlike the platform's per-project service.
   */
  public static AutoPopupController getInstance(Project project) { return new AutoPopupController(); }

  public void scheduleAutoPopup(Editor editor) { }

  public void autoPopupParameterInfo(Editor editor, com.intellij.psi.PsiElement highlightedMethod) { }
}
