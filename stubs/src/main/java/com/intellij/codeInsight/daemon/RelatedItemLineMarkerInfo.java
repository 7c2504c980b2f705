// Stand-in for the host platform's RelatedItemLineMarkerInfo.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.Collection;
import java.util.function.Function;

/** A gutter marker with the items it leads to. */
public class RelatedItemLineMarkerInfo<T extends PsiElement> extends LineMarkerInfo<T> {
  private final Collection<?> targets;

  public RelatedItemLineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                                   GutterIconNavigationHandler<T> navigationHandler, Collection<?> targets) {
    super(element, range, icon, tooltipProvider, navigationHandler);
    this.targets = targets;
  }

  public Collection<?> createGotoRelatedItems() { return targets; }
}
