// Stand-in for the Kotlin plug-in's ConvertToBlockBodyUtils.
package org.jetbrains.kotlin.idea.codeinsight.utils;

public class ConvertToBlockBodyUtils {

  /** What converting the expression body needs; the stand-in host has no Kotlin analysis, so none. */
  public static ConvertToBlockBodyContext createContext(org.jetbrains.kotlin.analysis.api.KaSession session, org.jetbrains.kotlin.psi.KtDeclarationWithBody declaration, org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility shortenReferences, boolean reformat) {
    return null;
  }

  /** Turns an expression body into a block body; the stand-in has no syntax tree to change. */
  public static void convert(org.jetbrains.kotlin.psi.KtDeclarationWithBody declaration, ConvertToBlockBodyContext context) {
    throw new UnsupportedOperationException("the stand-in has no syntax tree to change");
  }
}
