// Stand-in for the Kotlin plug-in's KtDeclaration.
package org.jetbrains.kotlin.psi;

public interface KtDeclaration extends KtExpression, KtModifierListOwner, KtAnnotated {

  @Override
  default java.util.List<KtAnnotationEntry> getAnnotationEntries() {
    KtModifierList list = getModifierList();
    return list == null ? java.util.List.of() : list.getAnnotationEntries();
  }

  /**
   * Always null here; the plug-in returns the declaration's KDoc.
   */
  default org.jetbrains.kotlin.kdoc.psi.api.KDoc getDocComment() { return null; }
}
