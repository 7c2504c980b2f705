// Stand-in for the host platform's RunConfigurationExtension: a plug-in's additions to Java run configurations.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;

public abstract class RunConfigurationExtension {
  /** The extensions add no refactoring listeners here, so the listener given is the result. */
  public static RefactoringElementListener wrapRefactoringElementListener(PsiElement element, RunConfiguration configuration,
                                                                          RefactoringElementListener listener) {
    return listener;
  }

  /** Drops what extensions kept on a copied configuration; the stand-in host installs no extensions, so there is none. */
  public static void cleanExtensionsUserData(RunConfiguration configuration) { }
}
