// Stand-in for the host platform's AbstractWizardStepEx: one step of a wizard, committed before the next is shown.
package com.intellij.ide.wizard;

import javax.swing.JComponent;

public abstract class AbstractWizardStepEx {
  private final String myTitle;

  protected AbstractWizardStepEx(String title) { myTitle = title; }

  public String getTitle() { return myTitle; }

  public abstract JComponent getComponent();

  /** Called when the step is shown. */
  public void _init() { }

  /** Takes what the step's UI holds; throws to keep the wizard on the step. */
  public abstract void _commit(boolean finishChosen) throws CommitStepCancelledException;
}
