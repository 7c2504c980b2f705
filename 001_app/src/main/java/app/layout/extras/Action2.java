/*
 * Contract for a step run on a LayoutGraph2 with two ValueReaders.
 */
package app.layout.extras;

import app.reflect.ValueReader;

public interface Action2 {
  void execute(LayoutGraph2 c, ValueReader v, ValueReader v2);
}
