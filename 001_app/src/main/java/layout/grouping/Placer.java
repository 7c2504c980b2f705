package layout.grouping;

import app.layout.grouping.GroupBoundsCalculator;

/**
 * The bounds of a group: the box around its member nodes (the group's own box when it has none).
 * It takes the core layouter and its settings but needs neither.
 */
public class Placer extends GroupBoundsCalculator {
  /**
   * Both hooks are empty: neither the context nor the settings affect the computed bounds.
   */
  public void init(Object context) {
  }

  public void configure(Object settings) {
  }
}
