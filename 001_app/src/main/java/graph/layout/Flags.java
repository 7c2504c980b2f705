package graph.layout;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.Graph2;

public class Flags {
  public static boolean active;

  public static Flags forGraph(Graph2 a0) {
    return null;
  }

  public void isAborted() {
  }

  public static Flags get(LayoutGraph2 a0) {
    return null;
  }

  public void check() {
  }
}
