// Stand-in for the host platform's RenameDialog: the rename dialog.
package com.intellij.refactoring.rename;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.psi.PsiElement;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class RenameDialog extends DialogWrapper {
  private final PsiElement element;

  public RenameDialog(Project project, PsiElement element, PsiElement nameSuggestionContext, Editor editor) {
    super(project);
    this.element = element;
    setTitle("Rename");
  }

  public PsiElement getPsiElement() { return element; }

  protected boolean hasHelpAction() { return true; }

  protected boolean isToSearchInCommentsForRename() { return false; }

  protected boolean isToSearchForTextOccurrencesForRename() { return false; }

  @Override
  protected JComponent createCenterPanel() { return new JPanel(); }
}
