package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.cage.CageLayout;

public class BendConvertingLayouter {
  private CageLayout c0_1;

  private BendConverter c0_0;

  public BendConvertingLayouter(BendConverter a0, CageLayout a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
