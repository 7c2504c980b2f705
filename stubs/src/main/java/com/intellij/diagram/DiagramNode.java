// Stand-in for the host's diagram plug-in: DiagramNode, a node of a diagram around one element.
package com.intellij.diagram;

import javax.swing.Icon;

public interface DiagramNode<T> {
  T getIdentifyingElement();

  DiagramProvider<T> getProvider();

  default String getTooltip() { return null; }

  default Icon getIcon() { return null; }
}
