// Stand-in for the host platform's RenamePsiElementProcessor: how a kind of element is renamed (extension point renamePsiElementProcessor).
package com.intellij.refactoring.rename;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.SearchScope;
import java.util.Map;

public abstract class RenamePsiElementProcessor {
  public abstract boolean canProcessElement(PsiElement element);

  public RenameDialog createRenameDialog(Project project, PsiElement element, PsiElement nameSuggestionContext, Editor editor) {
    return new RenameDialog(project, element, nameSuggestionContext, editor);
  }

  public PsiElement substituteElementToRename(PsiElement element, Editor editor) { return element; }

  public void prepareRenaming(PsiElement element, String newName, Map<PsiElement, String> allRenames, SearchScope scope) { }

  public boolean isInplaceRenameSupported() { return true; }
}
