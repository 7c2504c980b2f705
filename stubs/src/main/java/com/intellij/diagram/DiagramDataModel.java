// Stand-in for the host's diagram plug-in: DiagramDataModel, the nodes and edges of an open diagram.
package com.intellij.diagram;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;

import java.util.Collection;

public abstract class DiagramDataModel<T> implements Disposable {
  private final Project project;
  private final DiagramProvider<T> provider;
  private DiagramBuilder builder;
  private DiagramNodeContentManager nodeContentManager;
  private T originalElement;

  protected DiagramDataModel(Project project, DiagramProvider<T> provider) {
    this.project = project;
    this.provider = provider;
  }

  public Project getProject() { return project; }

  public DiagramProvider<T> getProvider() { return provider; }

  public DiagramBuilder getBuilder() { return builder; }

  public void setBuilder(DiagramBuilder builder) { this.builder = builder; }

  public DiagramNodeContentManager getNodeContentManager() {
    if (nodeContentManager == null) nodeContentManager = provider.createNodeContentManager();
    return nodeContentManager;
  }

  public T getOriginalElement() { return originalElement; }

  public void setOriginalElement(T originalElement) { this.originalElement = originalElement; }

  public abstract Collection<? extends DiagramNode<T>> getNodes();

  public abstract Collection<? extends DiagramEdge<T>> getEdges();

  public abstract String getNodeName(DiagramNode<T> node);

  public abstract DiagramNode<T> addElement(T element);

  public void removeNode(DiagramNode<T> node) { }

  public void removeEdge(DiagramEdge<T> edge) { }

  public boolean hasElement(T element) { return false; }

  public NodeGroupDescriptor getGroup(DiagramNode<T> node) { return null; }

  public abstract void refreshDataModel();

  public void rebuild(T element) { refreshDataModel(); }

  public abstract ModificationTracker getModificationTracker();

  @Override
  public void dispose() { }
}
