// Stand-in for the host platform's FilterValueAction: filters by one value.
package com.intellij.ui.filterField;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import java.util.List;

public class FilterValueAction extends AnAction {
  private final String attribute;
  private final String value;
  private final FilterApplier applier;

  public FilterValueAction(String attribute, String text, String value, FilterApplier applier) {
    super(text);
    this.attribute = attribute;
    this.value = value;
    this.applier = applier;
  }

  @Override
  public void actionPerformed(AnActionEvent e) { applier.apply(attribute, List.of(value)); }
}
