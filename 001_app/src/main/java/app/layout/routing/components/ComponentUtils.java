package app.layout.routing.components;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;

public class ComponentUtils {
  public void add(LayoutEdge a0) {
  }

  public void add(int a0) {
  }

  public void add(Integer a0) {
  }
}
