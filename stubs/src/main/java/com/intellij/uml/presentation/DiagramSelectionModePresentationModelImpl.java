// Stand-in for the host's diagram plug-in: DiagramSelectionModePresentationModelImpl, the view side of a diagram with selection mode.
package com.intellij.uml.presentation;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramPresentationModel;
import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.project.Project;

public class DiagramSelectionModePresentationModelImpl implements DiagramPresentationModel {
  private final Graph2D graph;
  private final Project project;
  private final DiagramProvider<?> provider;
  private DiagramBuilder builder;

  public DiagramSelectionModePresentationModelImpl(Graph2D graph, Project project, DiagramProvider<?> provider) {
    this.graph = graph;
    this.project = project;
    this.provider = provider;
  }

  public Graph2D getGraph() { return graph; }

  @Override
  public DiagramBuilder getDiagramBuilder() { return builder; }

  @Override
  public void setDiagramBuilder(DiagramBuilder builder) { this.builder = builder; }
}
