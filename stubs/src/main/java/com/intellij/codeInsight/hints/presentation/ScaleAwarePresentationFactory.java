// Stand-in for the host platform's ScaleAwarePresentationFactory: presentations whose insets and icons follow the editor
// zoom; the stand-in host does not zoom.
package com.intellij.codeInsight.hints.presentation;

import com.intellij.openapi.editor.Editor;

import javax.swing.Icon;
import java.util.List;

public class ScaleAwarePresentationFactory {
  private final Editor editor;
  private final PresentationFactory factory;

  public ScaleAwarePresentationFactory(Editor editor, PresentationFactory factory) {
    this.editor = editor;
    this.factory = factory;
  }

  public InlayPresentation inset(InlayPresentation base, int left, int right, int top, int down) {
    return new PresentationFactory.Part("inset", null, null, new int[]{left, right, top, down}, List.of(base), null);
  }

  public InlayPresentation seq(InlayPresentation... presentations) { return PresentationFactory.Part.of("seq", presentations); }

  public InlayPresentation icon(Icon icon) { return new PresentationFactory.Part("icon", null, icon, null, List.of(), null); }
}
