// Stand-in for the host's diagram plug-in: AbstractDiagramElementManager, a DiagramElementManager with plain defaults.
package com.intellij.diagram;

import com.intellij.ui.SimpleColoredText;
import com.intellij.ui.SimpleTextAttributes;

public abstract class AbstractDiagramElementManager<T> implements DiagramElementManager<T> {
  @Override
  public SimpleColoredText getItemName(Object element, DiagramBuilder builder) { return null; }

  @Override
  public SimpleColoredText getPresentableElementTitle(T element, DiagramBuilder builder) {
    return new SimpleColoredText(getElementTitle(element), SimpleTextAttributes.REGULAR_ATTRIBUTES);
  }
}
