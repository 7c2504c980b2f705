// Stand-in for the Kotlin plug-in's KtVisitor: a visit method per kind of Kotlin element, each with a result and data;
// a kind's method falls back to that of the more general kind.
package org.jetbrains.kotlin.psi;

public abstract class KtVisitor<R, D> extends com.intellij.psi.PsiElementVisitor {
  /**
   * Returns null without calling visitElement, unlike the Kotlin plug-in's KtVisitor, which calls
   * visitElement first.
   */
  public R visitKtElement(KtElement element, D data) { return null; }

  public R visitExpression(KtExpression expression, D data) { return visitKtElement(expression, data); }

  public R visitStringTemplateExpression(KtStringTemplateExpression expression, D data) { return visitExpression(expression, data); }

  public R visitConstantExpression(KtConstantExpression expression, D data) { return visitExpression(expression, data); }

  public R visitPrimaryConstructor(KtPrimaryConstructor constructor, D data) { return visitKtElement(constructor, data); }

  public R visitNamedFunction(KtNamedFunction function, D data) { return visitKtElement(function, data); }

  public R visitCallExpression(KtCallExpression expression, D data) { return visitExpression(expression, data); }

  public R visitReferenceExpression(KtReferenceExpression expression, D data) { return visitExpression(expression, data); }

  public R visitProperty(KtProperty property, D data) { return visitKtElement(property, data); }

  public R visitDotQualifiedExpression(KtDotQualifiedExpression expression, D data) { return visitExpression(expression, data); }

  /** Calls the method for the most specific kind the element is. */
  public R visit(KtElement element, D data) {
    if (element instanceof KtStringTemplateExpression e) return visitStringTemplateExpression(e, data);
    if (element instanceof KtConstantExpression e) return visitConstantExpression(e, data);
    if (element instanceof KtPrimaryConstructor e) return visitPrimaryConstructor(e, data);
    if (element instanceof KtNamedFunction e) return visitNamedFunction(e, data);
    if (element instanceof KtCallExpression e) return visitCallExpression(e, data);
    if (element instanceof KtReferenceExpression e) return visitReferenceExpression(e, data);
    if (element instanceof KtProperty e) return visitProperty(e, data);
    if (element instanceof KtDotQualifiedExpression e) return visitDotQualifiedExpression(e, data);
    if (element instanceof KtExpression e) return visitExpression(e, data);
    return visitKtElement(element, data);
  }
}
