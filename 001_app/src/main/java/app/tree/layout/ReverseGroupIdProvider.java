package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.EdgeSettingsMap;
import app.reflect.ValueReader;

public class ReverseGroupIdProvider {
  private ValueReader c0_3;

  private ValueReader c0_2;

  private EdgeSettingsMap c0_1;

  private ParentLayouter c0_0;

  public ReverseGroupIdProvider(ParentLayouter a0, EdgeSettingsMap a1, ValueReader a2, ValueReader a3) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
    this.c0_3 = a3;
  }
}
