// Stand-in for the host platform's AbstractBaseUastLocalInspectionTool: an inspection of the UAST elements of the hinted
// types. The base checks nothing by itself.
package com.intellij.codeInspection;

import org.jetbrains.uast.UElement;

public abstract class AbstractBaseUastLocalInspectionTool extends LocalInspectionTool {
  private final Class<? extends UElement>[] uElementsTypesHint;

  @SafeVarargs
  protected AbstractBaseUastLocalInspectionTool(Class<? extends UElement>... uElementsTypesHint) {
    this.uElementsTypesHint = uElementsTypesHint;
  }

  public ProblemDescriptor[] checkClass(org.jetbrains.uast.UClass aClass, InspectionManager manager, boolean isOnTheFly) { return null; }

  public ProblemDescriptor[] checkMethod(org.jetbrains.uast.UMethod method, InspectionManager manager, boolean isOnTheFly) { return null; }

  public ProblemDescriptor[] checkField(org.jetbrains.uast.UField field, InspectionManager manager, boolean isOnTheFly) { return null; }

  /** Converts each element of the file to UAST and reports what the check of its kind (class, method, field) finds. */
  @Override
  public com.intellij.psi.PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) {
    return new com.intellij.psi.PsiElementVisitor() {
      @Override
      public void visitElement(com.intellij.psi.PsiElement element) {
        org.jetbrains.uast.UElement uElement = org.jetbrains.uast.UastContextKt.toUElement(element);
        if (uElement == null || !isHinted(uElement)) return;
        ProblemDescriptor[] found = null;
        if (uElement instanceof org.jetbrains.uast.UClass uClass) found = checkClass(uClass, holder.getManager(), isOnTheFly);
        else if (uElement instanceof org.jetbrains.uast.UMethod uMethod) found = checkMethod(uMethod, holder.getManager(), isOnTheFly);
        else if (uElement instanceof org.jetbrains.uast.UField uField) found = checkField(uField, holder.getManager(), isOnTheFly);
        if (found != null) for (ProblemDescriptor descriptor : found) holder.registerProblem(descriptor);
      }
    };
  }

  private boolean isHinted(org.jetbrains.uast.UElement uElement) {
    if (uElementsTypesHint.length == 0) return true;
    for (Class<? extends org.jetbrains.uast.UElement> hint : uElementsTypesHint) {
      if (hint.isInstance(uElement)) return true;
    }
    return false;
  }
}
