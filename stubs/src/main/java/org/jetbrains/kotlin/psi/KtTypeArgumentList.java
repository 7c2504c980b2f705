// Stand-in for the Kotlin plug-in's KtTypeArgumentList.
package org.jetbrains.kotlin.psi;

public interface KtTypeArgumentList extends KtElement {

  /**
   * Always empty here, unlike the plug-in, even where type arguments are written.
   */
  default java.util.List<KtTypeProjection> getArguments() { return java.util.List.of(); }

  default KtTypeProjection addArgument(KtTypeProjection typeArgument) {
    throw new UnsupportedOperationException("the stand-in has no syntax tree to change");
  }
}
