// Stand-in for the host platform's LineMarkerProvider: gives the gutter mark of an element, if it has one.
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;

public interface LineMarkerProvider {
  LineMarkerInfo<?> getLineMarkerInfo(PsiElement element);

  /** Markers that need slower work, collected for a batch of elements; none by default. */
  default void collectSlowLineMarkers(java.util.List<? extends PsiElement> elements,
                                      java.util.Collection<? super LineMarkerInfo<?>> result) { }
}
