// Stand-in for the Gradle plug-in's GradleImportingUtil: the reloads of a project's Gradle builds, as an operation that
// listeners can follow; whoever reloads finishes it.
package org.jetbrains.plugins.gradle.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.observable.operation.core.ObservableOperationTrace;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

public final class GradleImportingUtil {
  private static final Key<ObservableOperationTrace> RELOAD = Key.create("GradleProjectReload");

  private GradleImportingUtil() { }

  /**
   * parentDisposable is ignored here, where the plug-in bounds the trace's listeners by it.
   */
  public static synchronized ObservableOperationTrace getGradleProjectReloadOperation(Project project, Disposable parentDisposable) {
    ObservableOperationTrace operation = project.getUserData(RELOAD);
    if (operation == null) {
      operation = new ObservableOperationTrace();
      project.putUserData(RELOAD, operation);
    }
    return operation;
  }
}
