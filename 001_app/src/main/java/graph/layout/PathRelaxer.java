package graph.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.ValueReader;

public class PathRelaxer {
  public static void findPath(Graph2 a0, LayoutNode a1, LayoutNode a2, boolean a3, ValueReader a4) {
  }

  public static Object singleSource(Graph2 a0, LayoutNode a1, boolean a2, ValueReader a3, Mapping a4, Mapping a5) {
    return null;
  }
}
