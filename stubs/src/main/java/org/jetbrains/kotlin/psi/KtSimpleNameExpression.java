// Stand-in for the Kotlin plug-in's KtSimpleNameExpression: a name in code.
package org.jetbrains.kotlin.psi;

public interface KtSimpleNameExpression extends KtReferenceExpression {
  /**
   * Backticks stay in the name here; the plug-in strips them.
   */
  default String getReferencedName() { return getText(); }
}
