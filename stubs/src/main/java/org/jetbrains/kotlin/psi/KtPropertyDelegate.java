// Stand-in for the Kotlin plug-in's KtPropertyDelegate: the "by expression" part of a delegated property.
package org.jetbrains.kotlin.psi;

public interface KtPropertyDelegate extends KtElement {
  default KtExpression getExpression() { return null; }
}
