// Stand-in for the host platform's PsiUpdateModCommandQuickFix: a quick fix that changes the PSI of its problem's
// element.
package com.intellij.modcommand;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public abstract class PsiUpdateModCommandQuickFix implements LocalQuickFix {
  protected abstract void applyFix(Project project, PsiElement element, ModPsiUpdater updater);

  @Override
  public final void applyFix(Project project, ProblemDescriptor descriptor) {
    PsiElement element = descriptor.getPsiElement();
    // Edits the element directly with a no-op updater, unlike the platform, which applies the fix
    // to a copy.
    if (element != null) applyFix(project, element, new ModPsiUpdater() { });
  }
}
