// Stand-in for the host platform's InlayHintsSink: where a collector puts its inlay hints.
package com.intellij.codeInsight.hints;

import com.intellij.codeInsight.hints.presentation.InlayPresentation;

public interface InlayHintsSink {
  void addInlineElement(int offset, boolean relatesToPrecedingText, InlayPresentation presentation, boolean placeAtTheEndOfLine);
}
