package app.layout.extras;

import app.reflect.ValueReader;

/**
 * Reads a provider of the original graph for the nodes and edges of a {@link LayoutDataHolder}.
 */
class ValueHandler extends TargetMapBase {
  /**
   * Adds nothing to its base. Every read goes through the holder's source mapping.
   */
  ValueHandler(LayoutDataHolder holder, ValueReader target) {
    super(holder, target);
  }
}
