package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.Mapping;
import app.reflect.ValueReader;

public class MovableElementsProvider {
  private Mapping c0_1;

  private ValueReader c0_0;

  public MovableElementsProvider(ValueReader a0, Mapping a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
