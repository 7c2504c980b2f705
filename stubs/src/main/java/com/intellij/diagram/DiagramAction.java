// Stand-in for the host's diagram plug-in: DiagramAction, an action on the open diagram and its selected nodes.
package com.intellij.diagram;

import com.intellij.diagram.util.DiagramSelectionService;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class DiagramAction extends AnAction {
  public abstract void perform(AnActionEvent e);

  public abstract String getActionName();

  public boolean isEnabled(AnActionEvent e, DiagramBuilder builder) { return true; }

  public static DiagramBuilder getBuilder(AnActionEvent e) { return e.getData(DiagramDataKeys.BUILDER); }

  /** The selected nodes of the event's diagram (the stand-in has no note nodes). */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static List<DiagramNode> getSelectedNodesExceptNotes(AnActionEvent e) {
    DiagramBuilder builder = getBuilder(e);
    return builder == null ? List.of() : new ArrayList(DiagramSelectionService.getInstance().getSelectedNodes(builder));
  }

  @Override
  public void update(AnActionEvent e) {
    DiagramBuilder builder = getBuilder(e);
    e.getPresentation().setText(getActionName());
    e.getPresentation().setEnabled(builder != null && isEnabled(e, builder));
  }

  @Override
  public void actionPerformed(AnActionEvent e) { perform(e); }
}
