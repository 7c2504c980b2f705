// Stand-in for the host platform's FactoryInlayHintsCollector: a collector with a presentation factory for its editor.
package com.intellij.codeInsight.hints;

import com.intellij.codeInsight.hints.presentation.PresentationFactory;
import com.intellij.openapi.editor.Editor;

public abstract class FactoryInlayHintsCollector implements InlayHintsCollector {
  private final PresentationFactory factory;

  protected FactoryInlayHintsCollector(Editor editor) { factory = new PresentationFactory(editor); }

  protected final PresentationFactory getFactory() { return factory; }
}
