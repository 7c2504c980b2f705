// Stand-in for the host platform's AbstractWizard: a dialog of steps with previous, next and finish buttons.
package com.intellij.ide.wizard;

import com.intellij.openapi.util.Key;

public abstract class AbstractWizard {
  /** Where a wizard keeps itself in its context. */
  public static final Key<AbstractWizard> KEY = Key.create("AbstractWizard");

  private boolean previousEnabled = true;
  private boolean nextEnabled = true;
  private boolean finishEnabled = true;

  public void updateButtons(boolean lastStep, boolean canGoNext, boolean firstStep) {
    previousEnabled = !firstStep;
    nextEnabled = canGoNext && !lastStep;
    finishEnabled = canGoNext && lastStep;
  }

  public boolean isPreviousEnabled() { return previousEnabled; }

  public boolean isNextEnabled() { return nextEnabled; }

  public boolean isFinishEnabled() { return finishEnabled; }
}
