package app.graph.edgeorder;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.EdgeSettingsMap;

public class SideRecorder {
  private EdgeSettingsMap c0_1;

  private PlanarEmbedder c0_0;

  public SideRecorder(PlanarEmbedder a0, EdgeSettingsMap a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
