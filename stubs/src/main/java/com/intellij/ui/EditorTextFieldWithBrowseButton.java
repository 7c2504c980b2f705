// Stand-in for the host platform's EditorTextFieldWithBrowseButton: a class name field with a button to browse for it.
package com.intellij.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComponentWithBrowseButton;
import com.intellij.psi.JavaCodeFragment;

public class EditorTextFieldWithBrowseButton extends ComponentWithBrowseButton<com.intellij.execution.application.ClassEditorField> {
  public EditorTextFieldWithBrowseButton(Project project, boolean isClassAccepted, JavaCodeFragment.VisibilityChecker visibilityChecker) {
    super(com.intellij.execution.application.ClassEditorField.createClassField(project, null, visibilityChecker, null), null);
  }

  public String getText() { return getChildComponent().getText(); }

  public void setText(String text) { getChildComponent().setText(text); }
}
