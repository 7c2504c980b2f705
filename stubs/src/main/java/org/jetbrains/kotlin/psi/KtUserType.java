// Stand-in for the Kotlin plug-in's KtUserType: a type written by name.
package org.jetbrains.kotlin.psi;

public interface KtUserType extends KtElement {
  default KtSimpleNameExpression getReferenceExpression() { return null; }
}
