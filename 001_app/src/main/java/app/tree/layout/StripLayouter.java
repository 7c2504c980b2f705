package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.Mapping;
import layout.organic.cage.OrganicLayouter;

public class StripLayouter {
  private Mapping c0_1;

  private OrganicLayouter c0_0;

  public StripLayouter(OrganicLayouter a0, Mapping a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
