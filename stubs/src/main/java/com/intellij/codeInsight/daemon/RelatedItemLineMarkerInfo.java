// Stand-in for the host platform's RelatedItemLineMarkerInfo.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.Collection;
import java.util.function.Function;

/** A gutter marker with the items it leads to. */
public class RelatedItemLineMarkerInfo<T extends PsiElement> extends MergeableLineMarkerInfo<T> {
  private final java.util.function.Supplier<? extends Collection<? extends com.intellij.navigation.GotoRelatedItem>> targets;

  public RelatedItemLineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                                   GutterIconNavigationHandler<T> navigationHandler,
                                   Collection<? extends com.intellij.navigation.GotoRelatedItem> targets) {
    super(element, range, icon, tooltipProvider, navigationHandler);
    this.targets = () -> targets;
  }

  /** A marker whose related items are computed when asked for. */
  public RelatedItemLineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                                   GutterIconNavigationHandler<T> navigationHandler,
                                   com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment alignment,
                                   java.util.function.Supplier<? extends Collection<? extends com.intellij.navigation.GotoRelatedItem>> targets) {
    super(element, range, icon, tooltipProvider, navigationHandler, alignment, () -> null);
    this.targets = targets;
  }

  public Collection<? extends com.intellij.navigation.GotoRelatedItem> createGotoRelatedItems() { return targets.get(); }
}
