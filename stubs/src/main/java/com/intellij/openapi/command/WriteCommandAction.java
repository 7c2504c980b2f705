// Stand-in for the host platform's WriteCommandAction.
package com.intellij.openapi.command;

public abstract class WriteCommandAction<T> {
  /** Runs the change as one undoable command under the write lock. */
  public static void runWriteCommandAction(com.intellij.openapi.project.Project project, String commandName, String groupId,
                                           Runnable runnable, com.intellij.psi.PsiFile... files) {
    // The name, group and files are ignored here, with no undo record; the platform first makes
    // the files writable and skips the command if it cannot.
    com.intellij.openapi.application.ApplicationManager.getApplication().runWriteAction(runnable);
  }

  public static void runWriteCommandAction(com.intellij.openapi.project.Project project, Runnable runnable) {
    com.intellij.openapi.application.ApplicationManager.getApplication().runWriteAction(runnable);
  }

  /** A command changing the files, set up step by step and then run as one write action. */
  public static Builder writeCommandAction(com.intellij.openapi.project.Project project, com.intellij.psi.PsiFile... files) {
    return new Builder() { };
  }

  /** How the command is named and grouped for undo; the stand-in host has no undo, so only running it matters. */
  public interface Builder {
    default Builder withName(String name) { return this; }

    default Builder withGroupId(String groupId) { return this; }

    default Builder withGlobalUndo() { return this; }

    default Builder shouldRecordActionForActiveDocument(boolean value) { return this; }

    default Builder withUndoConfirmationPolicy(UndoConfirmationPolicy policy) { return this; }

    default <E extends Throwable> void run(com.intellij.util.ThrowableRunnable<E> action) throws E {
      com.intellij.openapi.application.ApplicationManager.getApplication().runWriteAction(
        (com.intellij.openapi.util.ThrowableComputable<Object, E>)() -> { action.run(); return null; });
    }

    default <R, E extends Throwable> R compute(com.intellij.openapi.util.ThrowableComputable<R, E> action) throws E {
      return com.intellij.openapi.application.ApplicationManager.getApplication().runWriteAction(action);
    }
  }

  /** Runs the computation as a write command and returns its result. */
  public static <T> T runWriteCommandAction(com.intellij.openapi.project.Project project, com.intellij.openapi.util.Computable<T> computable) {
    return com.intellij.openapi.application.ApplicationManager.getApplication().runWriteAction(computable);
  }
}
