// Stand-in for the host's diagram plug-in: DiagramElementManager, names and accepts the elements of a diagram.
package com.intellij.diagram;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.ui.SimpleColoredText;

public interface DiagramElementManager<T> {
  T findInDataContext(DataContext context);

  boolean isAcceptableAsNode(Object element);

  String getElementTitle(T element);

  String getNodeTooltip(T element);

  SimpleColoredText getItemName(Object element, DiagramBuilder builder);

  SimpleColoredText getPresentableElementTitle(T element, DiagramBuilder builder);
}
