package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.Mapping;

public class RadialConfig {
  private boolean result;

  private Mapping c0_0;

  public RadialConfig(Mapping a0) {
    this.c0_0 = a0;
  }

  public boolean getResult() {
    return result;
  }
}
