// Stand-in for the host platform's AnAction.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;
import java.util.function.Supplier;

public abstract class AnAction {
  private final Presentation templatePresentation = new Presentation();

  public AnAction() { }

  public AnAction(Icon icon) { templatePresentation.setIcon(icon); }

  public AnAction(String text) { templatePresentation.setText(text); }

  public AnAction(Supplier<String> text) { templatePresentation.setText(text); }

  public AnAction(String text, String description, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setDescription(description);
    templatePresentation.setIcon(icon);
  }

  public AnAction(Supplier<String> text, Supplier<String> description, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setDescription(description == null ? null : description.get());
    templatePresentation.setIcon(icon);
  }

  public AnAction(Supplier<String> text, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setIcon(icon);
  }

  public abstract void actionPerformed(AnActionEvent e);

  public void update(AnActionEvent e) { }

  public ActionUpdateThread getActionUpdateThread() { return ActionUpdateThread.BGT; }

  public final Presentation getTemplatePresentation() { return templatePresentation; }

  public final String getTemplateText() { return templatePresentation.getText(); }

  public boolean isDumbAware() { return this instanceof com.intellij.openapi.project.DumbAware; }

  @Override
  public String toString() { return String.valueOf(templatePresentation.getText()); }
}
