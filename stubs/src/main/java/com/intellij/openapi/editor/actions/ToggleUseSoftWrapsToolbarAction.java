// Stand-in for the host platform's ToggleUseSoftWrapsToolbarAction: turns soft wraps of an editor on and off.
package com.intellij.openapi.editor.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.impl.softwrap.SoftWrapAppliancePlaces;

public class ToggleUseSoftWrapsToolbarAction extends com.intellij.openapi.actionSystem.ToggleAction {
  private final SoftWrapAppliancePlaces place;

  public ToggleUseSoftWrapsToolbarAction() { this(SoftWrapAppliancePlaces.MAIN_EDITOR); }

  public ToggleUseSoftWrapsToolbarAction(SoftWrapAppliancePlaces place) {
    super("Soft-Wrap");
    this.place = place;
  }

  /** The editor the action works on. */
  protected Editor getEditor(AnActionEvent e) { return e.getData(com.intellij.openapi.actionSystem.CommonDataKeys.EDITOR); }

  @Override
  public boolean isSelected(AnActionEvent e) {
    Editor editor = getEditor(e);
    return editor != null && editor.getSettings() != null && editor.getSettings().isUseSoftWraps();
  }

  @Override
  public void setSelected(AnActionEvent e, boolean state) {
    Editor editor = getEditor(e);
    if (editor != null && editor.getSettings() != null) editor.getSettings().setUseSoftWraps(state);
  }
}
