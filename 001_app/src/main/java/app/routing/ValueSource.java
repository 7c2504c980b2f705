package app.routing;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.EdgeSettingsMap;

public class ValueSource {
  private EdgeSettingsMap c0_0;

  public ValueSource(EdgeSettingsMap a0) {
    this.c0_0 = a0;
  }
}
