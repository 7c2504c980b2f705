package app.layout.extras.path;

import app.reflect.ValueReader;

/**
 * A per-edge data source a graph path reads while it routes (insets, halos).
 */
public interface ValueProvider {
  /**
   * The reader answers per edge. Which edges it covers is up to the implementor.
   */
  ValueReader getValues();
}
