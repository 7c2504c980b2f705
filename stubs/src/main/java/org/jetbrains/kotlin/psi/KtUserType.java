// Stand-in for the Kotlin plug-in's KtUserType: a type written by name.
package org.jetbrains.kotlin.psi;

public interface KtUserType extends KtElement {
  /**
   * Always null here, unlike the plug-in, so getReferencedName is null too.
   */
  default KtSimpleNameExpression getReferenceExpression() { return null; }

  /** The name the type is written with, without qualifier or type arguments. */
  default String getReferencedName() {
    KtSimpleNameExpression reference = getReferenceExpression();
    return reference == null ? null : reference.getReferencedName();
  }
}
