// Stand-in for the host's diagram plug-in: DiagramPresentationModel, the view side of an open diagram.
package com.intellij.diagram;

public interface DiagramPresentationModel {
  DiagramBuilder getDiagramBuilder();

  default void setDiagramBuilder(DiagramBuilder builder) { }
}
