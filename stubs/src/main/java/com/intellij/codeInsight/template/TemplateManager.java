// Stand-in for the host platform's TemplateManager: runs live templates in editors.
package com.intellij.codeInsight.template;

public class TemplateManager {
  private static final TemplateManager INSTANCE = new TemplateManager();

  public static TemplateManager getInstance(com.intellij.openapi.project.Project project) { return INSTANCE; }

  /** Inserts the template's text at the caret; the stand-in host does not step through the variables. */
  public void startTemplate(com.intellij.openapi.editor.Editor editor, Template template) {
    if (template instanceof com.intellij.codeInsight.template.impl.TemplateImpl impl && editor.getDocument() != null) {
      String text = impl.getString().replaceAll("\\$[A-Z_]+\\$", "");
      editor.getDocument().insertString(editor.getCaretModel().getOffset(), text);
    }
  }
}
