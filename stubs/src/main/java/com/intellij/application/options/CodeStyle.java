// Stand-in for the host platform's CodeStyle.
package com.intellij.application.options;

public final class CodeStyle {

  /** The code style settings of the project; the stand-in host has one set, the defaults. */
  public static com.intellij.psi.codeStyle.CodeStyleSettings getSettings(com.intellij.openapi.project.Project project) { return new com.intellij.psi.codeStyle.CodeStyleSettings(); }

  /** Runs the action with the settings in effect; the stand-in host formats nothing, so it just runs it. */
  public static void doWithTemporarySettings(com.intellij.openapi.project.Project project, com.intellij.psi.codeStyle.CodeStyleSettings tempSettings, Runnable runnable) {
    // tempSettings never take effect here, unlike the platform's.
    runnable.run();
  }

  /** The code style settings that apply to the file: its project's. */
  public static com.intellij.psi.codeStyle.CodeStyleSettings getSettings(com.intellij.psi.PsiFile file) { return getSettings(file.getProject()); }
}
