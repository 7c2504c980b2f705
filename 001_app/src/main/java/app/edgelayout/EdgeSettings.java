package app.edgelayout;
// h26b draft: members from their callers; bodies still to write.

public class EdgeSettings {
  public static Object isUndirected() {
    return null;
  }
}
