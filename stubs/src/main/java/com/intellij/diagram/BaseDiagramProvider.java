// Stand-in for the host's diagram plug-in: BaseDiagramProvider, a DiagramProvider with the usual defaults.
package com.intellij.diagram;

import com.intellij.diagram.extras.DiagramExtras;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.project.Project;
import com.intellij.uml.presentation.DiagramSelectionModePresentationModelImpl;

public abstract class BaseDiagramProvider<T> extends DiagramProvider<T> {
  @Override
  public DiagramPresentationModel createPresentationModel(Project project, Graph2D graph) {
    return new DiagramSelectionModePresentationModelImpl(graph, project, this);
  }

  @Override
  public DiagramColorManager getColorManager() { return new DiagramColorManagerBase(); }

  @Override
  public DiagramNodeContentManager createNodeContentManager() {
    return new AbstractDiagramNodeContentManager() {
      @Override
      public DiagramCategory[] getContentCategories() { return DiagramCategory.EMPTY_ARRAY; }
    };
  }

  @Override
  public DiagramExtras<T> getExtras() { return new DiagramExtras<>(); }
}
