// Stand-in for the graph library's absent core: the planar routing strategy (fast mode, iterations, indexer)
package app.graph.edgeorder;

public class DefaultStrategy {
  public Object graphView;

  public Object markedEdges;

  public static Object setFastMode(boolean a0) {
    return null;
  }

  public static Object setMaxIterations(int a0) {
    return null;
  }

  public static Object indexerOf(DefaultStrategy a0) {
    return null;
  }
}
