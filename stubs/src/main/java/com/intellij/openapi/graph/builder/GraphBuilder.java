// Stand-in for the host's graph library: GraphBuilder, the graph drawn for a diagram. Its graph comes from GraphManager; an
// update runs the registered custom updaters over it (the stand-in draws nothing, so there is no view).
package com.intellij.openapi.graph.builder;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GraphBuilder<N, E> extends UserDataHolderBase implements Disposable {
  private final Project project;
  private final List<CustomGraphUpdater> updaters = new CopyOnWriteArrayList<>();
  private final GraphActionExecutor actionExecutor = new GraphActionExecutor();
  private Graph2D graph;

  public GraphBuilder() { this(null); }

  public GraphBuilder(Project project) { this.project = project; }

  public Project getProject() { return project; }

  public synchronized Graph2D getGraph() {
    if (graph == null) graph = GraphManager.getGraphManager().createGraph2D();
    return graph;
  }

  public void addCustomUpdater(CustomGraphUpdater updater) { updaters.add(updater); }

  public void updateGraph() {
    for (CustomGraphUpdater updater : updaters) updater.update(getGraph(), null, List.of());
  }

  /** The update of the graph, to be run when the caller is ready. */
  public Runnable queryGraphUpdate() { return this::updateGraph; }

  public GraphActionExecutor getActionExecutor() { return actionExecutor; }

  @Override
  public void dispose() { updaters.clear(); }
}
