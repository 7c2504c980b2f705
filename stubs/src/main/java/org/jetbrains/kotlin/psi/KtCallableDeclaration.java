// Stand-in for the Kotlin plug-in's KtCallableDeclaration.
package org.jetbrains.kotlin.psi;

public interface KtCallableDeclaration extends KtNamedDeclaration {

  /**
   * Always null here; the plug-in returns the written type.
   */
  default KtTypeReference getTypeReference() { return null; }

  default KtTypeReference setTypeReference(KtTypeReference typeReference) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default KtParameterList getValueParameterList() { return null; }

  default java.util.List<KtParameter> getValueParameters() {
    KtParameterList list = getValueParameterList();
    return list == null ? java.util.List.of() : list.getParameters();
  }
}
