// Stand-in for the host's diagram plug-in: DiagramAlgorithmsService, path and selection algorithms over a diagram's edges.
package com.intellij.diagram.util;

import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramEdge;
import com.intellij.diagram.DiagramNode;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

public class DiagramAlgorithmsService {
  private static final DiagramAlgorithmsService INSTANCE = new DiagramAlgorithmsService();

  public enum PathDirection { DIRECTED_FROM_ROOT, DIRECTED_TO_ROOT, DIRECTED_BOTH }

  public static DiagramAlgorithmsService getInstance() { return INSTANCE; }

  /** The edges that lie on a directed path from root to one of the targets (or back, as the direction says). */
  public <T> Collection<DiagramEdge<T>> getPathsFromRoot(DiagramNode<T> root, Collection<? extends DiagramNode<?>> targets,
                                                        DiagramDataModel<T> model, PathDirection direction) {
    List<DiagramEdge<T>> edges = new ArrayList<>(model.getEdges());
    Set<DiagramEdge<T>> result = new LinkedHashSet<>();
    if (direction != PathDirection.DIRECTED_TO_ROOT) {
      result.addAll(edgesOnPaths(edges, Set.of(root), targets, DiagramEdge::getSource, DiagramEdge::getTarget));
    }
    if (direction != PathDirection.DIRECTED_FROM_ROOT) {
      result.addAll(edgesOnPaths(edges, Set.of(root), targets, DiagramEdge::getTarget, DiagramEdge::getSource));
    }
    return result;
  }

  private static <T> List<DiagramEdge<T>> edgesOnPaths(List<DiagramEdge<T>> edges, Collection<?> from, Collection<?> to,
                                                      Function<DiagramEdge<T>, Object> tail, Function<DiagramEdge<T>, Object> head) {
    Set<Object> reachedFromStart = reach(edges, from, tail, head);
    Set<Object> reachingEnd = reach(edges, to, head, tail);
    List<DiagramEdge<T>> result = new ArrayList<>();
    for (DiagramEdge<T> edge : edges) {
      if (reachedFromStart.contains(tail.apply(edge)) && reachingEnd.contains(head.apply(edge))) result.add(edge);
    }
    return result;
  }

  private static <T> Set<Object> reach(List<DiagramEdge<T>> edges, Collection<?> start,
                                       Function<DiagramEdge<T>, Object> tail, Function<DiagramEdge<T>, Object> head) {
    Set<Object> reached = new HashSet<>(start);
    Deque<Object> queue = new ArrayDeque<>(start);
    while (!queue.isEmpty()) {
      Object node = queue.poll();
      for (DiagramEdge<T> edge : edges) {
        if (tail.apply(edge).equals(node) && reached.add(head.apply(edge))) queue.add(head.apply(edge));
      }
    }
    return reached;
  }

  /** The ends of these edges. */
  public <T> Collection<DiagramNode<T>> collectNodes(Collection<? extends DiagramEdge<T>> edges) {
    Set<DiagramNode<T>> nodes = new LinkedHashSet<>();
    for (DiagramEdge<T> edge : edges) {
      nodes.add(edge.getSource());
      nodes.add(edge.getTarget());
    }
    return nodes;
  }

  /** Removes from the model the edges that touch no selected node. */
  public <T> void removeNonSelectedDependencies(DiagramDataModel<T> model) {
    Collection<DiagramNode<?>> selected = DiagramSelectionService.getInstance().getSelectedNodes(model.getBuilder());
    for (DiagramEdge<T> edge : new ArrayList<>(model.getEdges())) {
      if (!selected.contains(edge.getSource()) && !selected.contains(edge.getTarget())) model.removeEdge(edge);
    }
  }
}
