// Stand-in for the Kotlin plug-in's KtDeclarationWithBody.
package org.jetbrains.kotlin.psi;

public interface KtDeclarationWithBody extends KtDeclaration {

  /**
   * Always null here, so hasBody is false; the plug-in returns the body.
   */
  default KtExpression getBodyExpression() { return null; }

  default KtBlockExpression getBodyBlockExpression() { return getBodyExpression() instanceof KtBlockExpression block ? block : null; }

  default boolean hasBody() { return getBodyExpression() != null; }
}
