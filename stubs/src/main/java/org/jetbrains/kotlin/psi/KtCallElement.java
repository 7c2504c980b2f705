// Stand-in for the Kotlin plug-in's KtCallElement.
package org.jetbrains.kotlin.psi;

public interface KtCallElement extends KtElement {

  /**
   * Always null here, unlike the plug-in, so getValueArguments is empty.
   */
  default KtValueArgumentList getValueArgumentList() { return null; }

  default java.util.List<KtValueArgument> getValueArguments() {
    KtValueArgumentList list = getValueArgumentList();
    return list == null ? java.util.List.of() : list.getArguments();
  }

  default KtExpression getCalleeExpression() { return null; }

  default KtTypeArgumentList getTypeArgumentList() { return null; }

  default java.util.List<KtTypeProjection> getTypeArguments() {
    KtTypeArgumentList list = getTypeArgumentList();
    return list == null ? java.util.List.of() : list.getArguments();
  }
}
