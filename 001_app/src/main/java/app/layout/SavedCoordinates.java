package app.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

/**
 * Saved node sizes given under {@link #DATA_KEY}: whether a node has one ({@link #SAVED}) or not
 * ({@link #NONE}), and the value.
 */
public final class SavedCoordinates {
  public static final Object DATA_KEY = "app.layout.SavedCoordinates.DATA_KEY";
  /**
   * Two marker instances compared by identity. The private constructor keeps these the only two.
   */
  public static final SavedCoordinates NONE = new SavedCoordinates();
  public static final SavedCoordinates SAVED = new SavedCoordinates();

  private SavedCoordinates() {
  }

  public static boolean isActive(LayoutGraph2 graph) {
    return graph.getDataProvider(DATA_KEY) != null;
  }

  public static SavedCoordinates classify(LayoutGraph2 graph, LayoutNode node) {
    // A node whose saved value is null counts as NONE, the same as a node with no entry.
    return getValue(graph, node) == null ? NONE : SAVED;
  }

  public static Object getValue(LayoutGraph2 graph, LayoutNode node) {
    ValueReader saved = graph.getDataProvider(DATA_KEY);
    return saved == null ? null : saved.get(node);
  }
}
