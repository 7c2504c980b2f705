// Stand-in for the host platform's PresentationRenderer: draws an inlay presentation in the editor.
package com.intellij.codeInsight.hints.presentation;

import com.intellij.openapi.editor.EditorCustomElementRenderer;

public class PresentationRenderer implements EditorCustomElementRenderer {
  private final InlayPresentation presentation;

  public PresentationRenderer(InlayPresentation presentation) { this.presentation = presentation; }

  public InlayPresentation getPresentation() { return presentation; }
}
