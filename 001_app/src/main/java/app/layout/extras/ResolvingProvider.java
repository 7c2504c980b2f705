/*
 * Wraps a value reader. A DoublePoint value is passed through the items provider's convert before
 * it is returned; any other value, including null, is returned as read.
 */
package app.layout.extras;

import app.geom.hull.DoublePoint;
import app.graph.Action2;
import app.reflect.ValueReader;

class ResolvingProvider
    extends Action2 {
  /**
   * Package visible and not final, so the delegate can be replaced after construction.
   */
  ValueReader delegate;
  private final ItemsProvider itemsProvider;

  ResolvingProvider(ItemsProvider itemsProvider, ValueReader delegate) {
    this.itemsProvider = itemsProvider;
    this.delegate = delegate;
  }

  public Object get(Object key) {
    Object value = this.delegate.get(key);

    try {
      if (value instanceof DoublePoint) {
        value = this.itemsProvider.convert((DoublePoint) value);
      }

      return value;
    } catch (IllegalArgumentException e) {
      throw e;
    }
  }
}
