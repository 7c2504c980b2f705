package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class KeyedItem {
  private Object key;

  public Object getKey() {
    return key;
  }
}
