package graph.planar;

import app.reflect.Graph2;
import app.layout.planar.GraphPath;

/**
 * Decides whether a graph or a graph path is accepted.
 */
public interface GraphFilter {

  /**
   * Returns true if the specified {@link app.reflect.Graph2} is accepted.
   * @param graph the graph to check.
   * @return true if the graph is accepted, otherwise false.
   */
  boolean acceptsGraph(Graph2 graph);

  /**
   * Returns true if the specified {@link GraphPath} is accepted.
   * @param gp the graph path to check.
   * @return true if the graph path is accepted, otherwise false.
   */
  boolean acceptsPath(GraphPath gp);

}
