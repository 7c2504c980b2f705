// Stand-in for the host's diagram plug-in: EditNodeHandler, what "edit" does on a diagram node.
package com.intellij.diagram.extras;

import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramPresentationModel;

@FunctionalInterface
public interface EditNodeHandler<T> {
  void editNode(DiagramNode<T> node, DiagramPresentationModel presentationModel);
}
