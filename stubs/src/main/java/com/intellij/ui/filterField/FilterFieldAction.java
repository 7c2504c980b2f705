// Stand-in for the host platform's FilterFieldAction: a toolbar action that shows a filter field.
package com.intellij.ui.filterField;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ex.CustomComponentAction;

import java.util.function.Supplier;
import javax.swing.JComponent;

public class FilterFieldAction extends AnAction implements CustomComponentAction {
  private final Supplier<? extends FilterField> fieldFactory;

  public FilterFieldAction(Supplier<? extends FilterField> fieldFactory) { this.fieldFactory = fieldFactory; }

  @Override
  public JComponent createCustomComponent(Presentation presentation, String place) { return fieldFactory.get(); }

  @Override
  public void actionPerformed(AnActionEvent e) { }
}
