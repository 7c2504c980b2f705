// Stand-in for the host platform's DumbAwareToggleAction: a toggle action that works while indexing.
package com.intellij.openapi.project;

import com.intellij.openapi.actionSystem.ToggleAction;

public abstract class DumbAwareToggleAction extends ToggleAction implements DumbAware {
  protected DumbAwareToggleAction() { }

  protected DumbAwareToggleAction(String text) { super(text); }
}
