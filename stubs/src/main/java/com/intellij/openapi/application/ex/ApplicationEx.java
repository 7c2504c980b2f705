// Stand-in for the host platform's ApplicationEx: the application with its extended API; the stand-in application is one.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import java.util.function.Consumer;

public interface ApplicationEx extends Application {
  /** Runs the action in a write action with a progress; the stand-in shows no progress, so it is never cancelled and true is returned. */
  default boolean runWriteActionWithCancellableProgressInDispatchThread(String title, Project project, JComponent parentComponent,
                                                                       Consumer<? super ProgressIndicator> action) {
    runWriteAction(() -> action.accept(new EmptyProgressIndicator()));
    return true;
  }
  /** Restarts the application: the stand-in host exits (a restart is the launcher's job). */
  default void restart(boolean exitConfirmed) { exit(true, exitConfirmed, true); }
}
