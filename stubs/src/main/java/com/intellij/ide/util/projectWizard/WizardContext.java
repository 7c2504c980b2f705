// Stand-in for the host platform's WizardContext: what the steps of one new-project wizard share.
package com.intellij.ide.util.projectWizard;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

public class WizardContext extends UserDataHolderBase {
  private final Project project;
  private final Disposable disposable;

  public WizardContext(Project project, Disposable disposable) {
    this.project = project;
    this.disposable = disposable;
  }

  public Project getProject() { return project; }

  /** Disposed when the wizard closes. */
  public Disposable getDisposable() { return disposable; }
}
