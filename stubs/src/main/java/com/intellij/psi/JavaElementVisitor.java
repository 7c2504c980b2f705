// Stand-in for the host platform's JavaElementVisitor: each visit falls back to the visit of the more general element.
package com.intellij.psi;

public abstract class JavaElementVisitor extends PsiElementVisitor {
  public void visitJavaFile(PsiJavaFile file) { visitFile(file); }

  public void visitClass(PsiClass aClass) { visitElement(aClass); }

  public void visitMethod(PsiMethod method) { visitElement(method); }

  public void visitVariable(PsiVariable variable) { visitElement(variable); }

  public void visitTypeElement(PsiTypeElement type) { visitElement(type); }

  public void visitAnnotation(PsiAnnotation annotation) { visitElement(annotation); }

  public void visitReferenceList(PsiReferenceList list) { visitElement(list); }

  /**
   * The host sends these two through visitModuleStatement before visitElement.
   */
  public void visitPackageAccessibilityStatement(PsiPackageAccessibilityStatement statement) { visitElement(statement); }

  public void visitProvidesStatement(PsiProvidesStatement statement) { visitElement(statement); }

  public void visitExpression(PsiExpression expression) { visitElement(expression); }

  public void visitAssignmentExpression(PsiAssignmentExpression expression) { visitExpression(expression); }

  public void visitCallExpression(PsiCallExpression callExpression) { visitExpression(callExpression); }

  public void visitNewExpression(PsiNewExpression expression) { visitCallExpression(expression); }

  public void visitInstanceOfExpression(PsiInstanceOfExpression expression) { visitExpression(expression); }

  public void visitReferenceExpression(PsiReferenceExpression expression) { visitExpression(expression); }
}
