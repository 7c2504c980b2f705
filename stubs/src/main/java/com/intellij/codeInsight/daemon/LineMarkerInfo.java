// Stand-in for the host platform's LineMarkerInfo.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.function.Function;

public class LineMarkerInfo<T extends PsiElement> {
  private final T element;
  private final TextRange range;
  private final Icon icon;
  private final Function<? super T, String> tooltipProvider;
  private final GutterIconNavigationHandler<T> navigationHandler;

  public LineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                        GutterIconNavigationHandler<T> navigationHandler) {
    this.element = element;
    this.range = range;
    this.icon = icon;
    this.tooltipProvider = tooltipProvider;
    this.navigationHandler = navigationHandler;
  }

  private com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment alignment = com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment.CENTER;

  /**
   * The accessible name is dropped here, unlike the platform.
   */
  public LineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                        GutterIconNavigationHandler<T> navigationHandler, com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment alignment,
                        java.util.function.Supplier<String> accessibleNameProvider) {
    this(element, range, icon, tooltipProvider, navigationHandler);
    this.alignment = alignment;
  }

  public T getElement() { return element; }

  public TextRange getRange() { return range; }

  /** The tooltip of the marker's element. */
  public String getLineMarkerTooltip() { return tooltipProvider == null || element == null ? null : tooltipProvider.apply(element); }

  /** The gutter icon of the marker, with its alignment. */
  public com.intellij.openapi.editor.markup.GutterIconRenderer createGutterRenderer() {
    // Gives a renderer even without an icon; the platform returns null when the icon is null.
    com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment markerAlignment = alignment;
    return new com.intellij.openapi.editor.markup.GutterIconRenderer() {
      @Override
      public Alignment getAlignment() { return markerAlignment; }
    };
  }

  public Icon getIcon() { return icon; }

  public GutterIconNavigationHandler<T> getNavigationHandler() { return navigationHandler; }
}
