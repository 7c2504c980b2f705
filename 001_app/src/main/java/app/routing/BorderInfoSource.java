package app.routing;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.EdgeSettingsMap;

public class BorderInfoSource {
  private EdgeSettingsMap c0_0;

  public BorderInfoSource(EdgeSettingsMap a0) {
    this.c0_0 = a0;
  }
}
