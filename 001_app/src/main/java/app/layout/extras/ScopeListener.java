package app.layout.extras;

import app.reflect.ValueReader;

/**
 * The scope data of an edge made while bends are nodes: the value of the edge it was split from.
 */
public class ScopeListener extends GroupListener {
  public ScopeListener(BendConverter converter) {
    super(converter);
  }

  /**
   * Reads from the converter's scope data holder, not its edge holder.
   */
  ValueReader holder() {
    return BendConverter.getScopeDataHolder(converter);
  }
}
