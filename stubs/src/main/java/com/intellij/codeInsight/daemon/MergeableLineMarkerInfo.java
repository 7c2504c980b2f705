// Stand-in for the host platform's MergeableLineMarkerInfo: a gutter marker that may merge with others of its line.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.function.Function;

import javax.swing.Icon;

public class MergeableLineMarkerInfo<T extends PsiElement> extends LineMarkerInfo<T> {
  public MergeableLineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                                 GutterIconNavigationHandler<T> navigationHandler) {
    super(element, range, icon, tooltipProvider, navigationHandler);
  }

  public MergeableLineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                                 GutterIconNavigationHandler<T> navigationHandler,
                                 com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment alignment,
                                 java.util.function.Supplier<String> accessibleNameProvider) {
    super(element, range, icon, tooltipProvider, navigationHandler, alignment, accessibleNameProvider);
  }

  /** Whether this marker merges with the other one on the same line. */
  public boolean canMergeWith(MergeableLineMarkerInfo<?> info) { return false; }

  /** How the element is named in the popup of merged markers. */
  public String getElementPresentation(PsiElement element) { return element.getText(); }
}
