// Stand-in for the host platform's PresentationFactory: builds inlay presentations as a tree of parts; the stand-in
// host paints none of them.
package com.intellij.codeInsight.hints.presentation;

import com.intellij.openapi.editor.Editor;

import javax.swing.Icon;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

public class PresentationFactory {
  /** Called when a presentation is clicked. */
  @FunctionalInterface
  public interface ClickListener {
    void onClick(MouseEvent event, Point translated);
  }

  /** A part of a presentation: its kind, text or icon, insets, parts, and click listener. */
  record Part(String kind, String text, Icon icon, int[] insets, List<InlayPresentation> parts, ClickListener listener)
    implements InlayPresentation {
    static Part of(String kind, InlayPresentation... parts) { return new Part(kind, null, null, null, List.of(parts), null); }
  }

  private final Editor editor;

  public PresentationFactory(Editor editor) { this.editor = editor; }

  public InlayPresentation smallText(String text) { return new Part("smallText", text, null, null, List.of(), null); }

  public InlayPresentation roundWithBackground(InlayPresentation base) { return Part.of("roundWithBackground", base); }

  public InlayPresentation referenceOnHover(InlayPresentation base, ClickListener clickListener) {
    return new Part("referenceOnHover", null, null, null, List.of(base), clickListener);
  }
}
