// Stand-in for the host platform's ModuleWizardStep: one step of the new-project wizard.
package com.intellij.ide.util.projectWizard;

import javax.swing.JComponent;

public abstract class ModuleWizardStep {
  public abstract JComponent getComponent();

  /** Puts what the step's UI holds into the model being built. */
  public abstract void updateDataModel();

  /** Called when the step is shown. */
  public void _init() { }

  public void disposeUIResources() { }

  public String getHelpId() { return null; }
}
