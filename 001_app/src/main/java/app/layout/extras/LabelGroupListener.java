package app.layout.extras;

import app.reflect.ValueReader;

/**
 * The target group id of an edge made while bends are nodes: the value of the edge it was split from.
 */
public class LabelGroupListener extends GroupListener {
  public LabelGroupListener(BendConverter converter) {
    super(converter);
  }

  /**
   * Reads the converter's label holder; no split edge is skipped here.
   */
  ValueReader holder() {
    return BendConverter.getLabelHolder(converter);
  }
}
