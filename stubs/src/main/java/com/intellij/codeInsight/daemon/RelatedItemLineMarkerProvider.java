// Stand-in for the host platform's RelatedItemLineMarkerProvider.
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;

import java.util.Collection;
import java.util.List;

/** Collects gutter markers with related items, element by element. */
public abstract class RelatedItemLineMarkerProvider extends LineMarkerProviderDescriptor {
  public String getId() { return getClass().getName(); }

  /** Related-item markers are all built in collectSlowLineMarkers. */
  @Override
  public LineMarkerInfo<?> getLineMarkerInfo(PsiElement element) { return null; }

  @Override
  public void collectSlowLineMarkers(List<? extends PsiElement> elements, Collection<? super LineMarkerInfo<?>> result) {
    collectNavigationMarkers(elements, result, false);
  }

  public void collectNavigationMarkers(List<? extends PsiElement> elements, Collection<? super RelatedItemLineMarkerInfo<?>> result,
                                       boolean forNavigation) {
    for (PsiElement element : elements) collectNavigationMarkers(element, result);
  }

  protected void collectNavigationMarkers(PsiElement element, Collection<? super RelatedItemLineMarkerInfo<?>> result) { }
}
