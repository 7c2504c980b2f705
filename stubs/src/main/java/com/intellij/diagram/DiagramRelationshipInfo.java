// Stand-in for the host's diagram plug-in: DiagramRelationshipInfo, the kind of an edge and how it is drawn.
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramLineType;

public interface DiagramRelationshipInfo {
  String getName();

  DiagramLineType getLineType();
}
