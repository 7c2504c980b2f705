package app.graph.edgeorder;
// h26b draft: members from their callers; bodies still to write.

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
