// Stand-in for the Kotlin plug-in's KtFunction.
package org.jetbrains.kotlin.psi;

public interface KtFunction extends KtCallableDeclaration, KtDeclarationWithBody {

  default KtTypeParameterList getTypeParameterList() { return null; }

  /**
   * Always empty here; the plug-in returns the declared parameters.
   */
  default java.util.List<KtParameter> getValueParameters() { return java.util.List.of(); }
}
