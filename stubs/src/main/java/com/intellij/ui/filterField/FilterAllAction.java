// Stand-in for the host platform's FilterAllAction: removes a filter attribute, so that any value passes.
package com.intellij.ui.filterField;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import java.util.List;

public class FilterAllAction extends AnAction {
  private final String attribute;
  private final FilterApplier applier;

  public FilterAllAction(String attribute, FilterApplier applier) {
    super("All");
    this.attribute = attribute;
    this.applier = applier;
  }

  @Override
  public void actionPerformed(AnActionEvent e) { applier.apply(attribute, List.of()); }
}
