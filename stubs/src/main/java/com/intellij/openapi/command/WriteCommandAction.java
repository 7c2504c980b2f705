// Stand-in for the host platform's WriteCommandAction.
package com.intellij.openapi.command;

public abstract class WriteCommandAction<T> {
  /** Runs the change as one undoable command under the write lock. */
  public static void runWriteCommandAction(com.intellij.openapi.project.Project project, String commandName, String groupId,
                                           Runnable runnable, com.intellij.psi.PsiFile... files) {
    com.intellij.openapi.application.ApplicationManager.getApplication().runWriteAction(runnable);
  }

  public static void runWriteCommandAction(com.intellij.openapi.project.Project project, Runnable runnable) {
    com.intellij.openapi.application.ApplicationManager.getApplication().runWriteAction(runnable);
  }
}
