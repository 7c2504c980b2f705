package app.chart.labels;

import app.graph.Action2;
import java.util.Set;

/**
 * Marks the items of a set as selected.
 */
public class SelectionKeyProvider extends Action2 {
  private final Set items;

  public SelectionKeyProvider(Set items) {
    this.items = items;
  }

  public boolean getBool(Object item) {
    return items.contains(item);
  }

  public Object get(Object item) {
    // The answer is always a Boolean, so an unselected item reads FALSE rather than null.
    return getBool(item);
  }
}
