// Stand-in for the host platform's InlayProvider: a console filter result that shows an inlay in the console.
package com.intellij.execution.impl;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorCustomElementRenderer;

public interface InlayProvider {
  EditorCustomElementRenderer createInlayRenderer(Editor editor);
}
