package app.tree.layout;

import app.graph.Action2;
import app.reflect.Mapping;
import app.reflect.ValueReader;

/**
 * Whether a node may move: the caller's movable data, or what the layouters recorded since.
 */
public class MovableElementsProvider extends Action2 {
  private final ValueReader movableData;
  private final Mapping recorded;

  public MovableElementsProvider(ValueReader movableData, Mapping recorded) {
    this.movableData = movableData;
    this.recorded = recorded;
  }

  public boolean getBool(Object node) {
    // recorded is read first; movableData is read only when recorded gives false. Either one being
    // true makes the node movable.
    return recorded.getBool(node) || movableData.getBool(node);
  }

  public Object get(Object node) {
    return getBool(node);
  }
}
