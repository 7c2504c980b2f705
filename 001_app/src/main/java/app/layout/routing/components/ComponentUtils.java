package app.layout.routing.components;

import java.util.ArrayList;
import java.util.List;

/**
 * A routed segment as the edge router builds it: the edges and distances it is made of, in order.
 */
public class ComponentUtils {
  private final List<Object> parts = new ArrayList<>();

  public void add(app.reflect.LayoutEdge edge) { parts.add(edge); }

  /**
   * Edges and boxed distances share one list in call order, so readers must check each part's
   * type.
   */
  public void add(int distance) { parts.add(distance); }

  public void add(Integer distance) { parts.add(distance); }

  public List<Object> getParts() { return parts; }
}
