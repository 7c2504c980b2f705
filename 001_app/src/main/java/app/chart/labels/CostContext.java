package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.EdgeSettingsMap;
import app.reflect.Mapping;

public class CostContext {
  private EdgeSettingsMap c0_1;

  private Mapping c0_0;

  public CostContext(Mapping a0, EdgeSettingsMap a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
