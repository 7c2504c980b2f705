package app.layout.model;

import app.graph.Action2;
import app.reflect.LayoutEdge;
import java.util.HashMap;
import java.util.Map;

/**
 * An int value per edge (0 when none is set).
 */
public class LayoutSettings extends Action2 {
  private final Map<Object, Integer> values = new HashMap<>();

  public void set(LayoutEdge edge, int value) { values.put(edge, value); }

  /**
   * An edge that was never set reads as 0, the same as one set to 0. Only get tells them apart by
   * returning null.
   */
  public int valueOf(LayoutEdge edge) { return values.getOrDefault(edge, 0); }

  public int getInt(Object edge) { return values.getOrDefault(edge, 0); }

  public Object get(Object edge) { return values.get(edge); }
}
