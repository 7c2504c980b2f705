// Stand-in for the host platform's ProblemsHolder.
package com.intellij.codeInspection;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;

import java.util.ArrayList;
import java.util.List;

public class ProblemsHolder {
  private final InspectionManager manager;
  private final PsiFile file;
  private final boolean onTheFly;
  private final List<ProblemDescriptor> problems = new ArrayList<>();

  private record Problem(PsiElement psiElement, String descriptionTemplate, ProblemHighlightType highlightType,
                         TextRange textRangeInElement) implements ProblemDescriptor {
    @Override public PsiElement getPsiElement() { return psiElement; }
    @Override public String getDescriptionTemplate() { return descriptionTemplate; }
    @Override public ProblemHighlightType getHighlightType() { return highlightType; }
    @Override public TextRange getTextRangeInElement() { return textRangeInElement; }
  }

  public ProblemsHolder(InspectionManager manager, PsiFile file, boolean onTheFly) {
    this.manager = manager;
    this.file = file;
    this.onTheFly = onTheFly;
  }

  public void registerProblem(PsiElement element, String description, ProblemHighlightType highlightType, TextRange rangeInElement) {
    problems.add(new Problem(element, description, highlightType, rangeInElement));
  }

  public void registerProblem(PsiReference reference, String description, ProblemHighlightType highlightType) {
    registerProblem(reference.getElement(), description, highlightType, reference.getRangeInElement());
  }

  public static String unresolvedReferenceMessage(PsiReference reference) {
    return "Cannot resolve symbol '" + reference.getCanonicalText() + "'";
  }

  public List<ProblemDescriptor> getResults() { return problems; }

  public PsiFile getFile() { return file; }

  public boolean isOnTheFly() { return onTheFly; }

  public InspectionManager getManager() { return manager; }

  public com.intellij.openapi.project.Project getProject() { return file.getProject(); }

  public void registerProblem(ProblemDescriptor problemDescriptor) { problems.add(problemDescriptor); }

  /** A problem with its quick fixes; the stand-in host applies none. */
  public void registerProblem(PsiElement element, String description, ProblemHighlightType highlightType, LocalQuickFix... fixes) {
    registerProblem(element, description, highlightType, (TextRange)null);
  }

  public void registerProblem(PsiElement element, String description, ProblemHighlightType highlightType, TextRange rangeInElement, LocalQuickFix... fixes) {
    // The fixes are dropped here too, while the platform's problem keeps them for the user.
    registerProblem(element, description, highlightType, rangeInElement);
  }

  public void registerProblem(PsiElement element, String description, LocalQuickFix... fixes) {
    registerProblem(element, description, ProblemHighlightType.GENERIC_ERROR_OR_WARNING, (TextRange)null);
  }

  public ProblemDescriptor[] getResultsArray() { return problems.toArray(ProblemDescriptor.EMPTY_ARRAY); }

  /** A problem in this range of the element. */
  public void registerProblem(PsiElement element, TextRange rangeInElement, String description, LocalQuickFix... fixes) {
    registerProblem(element, description, ProblemHighlightType.GENERIC_ERROR_OR_WARNING, rangeInElement, fixes);
  }
}
