// Stand-in for the host platform's IntentionWrapper: an intention action offered as the quick fix of a problem.
package com.intellij.codeInspection;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class IntentionWrapper implements LocalQuickFix {
  private final IntentionAction action;
  private final PsiFile file;

  public IntentionWrapper(IntentionAction action, PsiFile file) {
    this.action = action;
    this.file = file;
  }

  public IntentionAction getAction() { return action; }

  @Override
  public String getName() { return action.getText(); }

  @Override
  public String getFamilyName() { return action.getFamilyName(); }

  @Override
  public void applyFix(Project project, ProblemDescriptor descriptor) {
    if (action.isAvailable(project, null, file)) action.invoke(project, null, file);
  }

  @Override
  public boolean startInWriteAction() { return action.startInWriteAction(); }

  /** The actions as quick fixes in the file. */
  public static LocalQuickFix[] wrapToQuickFixes(IntentionAction[] actions, PsiFile file) {
    LocalQuickFix[] fixes = new LocalQuickFix[actions.length];
    for (int i = 0; i < actions.length; i++) fixes[i] = new IntentionWrapper(actions[i], file);
    return fixes;
  }
}
