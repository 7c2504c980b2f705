// Stand-in for the host's diagram plug-in: DiagramBuilder, one open diagram: its data model, view and colour scheme (no drawing here).
package com.intellij.diagram;

import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.project.Project;

public class DiagramBuilder {
  private final Project project;
  private final DiagramDataModel<?> dataModel;
  private final DiagramPresentationModel presentationModel;
  private final EditorColorsScheme colorScheme = new EditorColorsScheme() { };

  public DiagramBuilder(Project project, DiagramDataModel<?> dataModel, DiagramPresentationModel presentationModel) {
    this.project = project;
    this.dataModel = dataModel;
    this.presentationModel = presentationModel;
    dataModel.setBuilder(this);
    if (presentationModel != null) presentationModel.setDiagramBuilder(this);
  }

  public Project getProject() { return project; }

  public DiagramDataModel<?> getDataModel() { return dataModel; }

  public DiagramProvider<?> getProvider() { return dataModel.getProvider(); }

  public DiagramPresentationModel getPresentationModel() { return presentationModel; }

  public EditorColorsScheme getColorScheme() { return colorScheme; }

  public UpdateQuery queryUpdate() { return new UpdateQuery(); }

  private com.intellij.openapi.graph.builder.GraphBuilder<DiagramNode<?>, DiagramEdge<?>> graphBuilder;

  public synchronized com.intellij.openapi.graph.builder.GraphBuilder<DiagramNode<?>, DiagramEdge<?>> getGraphBuilder() {
    if (graphBuilder == null) graphBuilder = new com.intellij.openapi.graph.builder.GraphBuilder<>(project);
    return graphBuilder;
  }

  /** The drawn node of a node of the data model, or null when the model has no such node. */
  public com.intellij.openapi.graph.base.Node getNode(DiagramNode<?> node) {
    return dataModel.getNodes().contains(node) ? new GraphNode(node) : null;
  }

  /** What an update of the open diagram redoes; run() reloads the data model when asked to. */
  public final class UpdateQuery {
    private boolean dataReload;

    public UpdateQuery withDataReload() { dataReload = true; return this; }

    /**
     * Presentation update and relayout are ignored here, and run() only reloads the data, unlike
     * the plug-in, which also redraws and lays out again.
     */
    public UpdateQuery withPresentationUpdate() { return this; }

    public UpdateQuery withRelayout() { return this; }

    public void run() { if (dataReload) dataModel.refreshDataModel(); }
  }

  /** The drawn graph's node of a diagram node (the stand-in draws no graph, so it only knows its diagram node). */
  private record GraphNode(DiagramNode<?> diagramNode) implements com.intellij.openapi.graph.base.Node { }
}
