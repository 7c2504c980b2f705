package app.graph.edgeorder;
// h26b draft: members from their callers; bodies still to write.

import app.layout.planar.GraphPath;
import app.reflect.EdgeSettingsMap;

public class EmbeddingResult {
  private EdgeSettingsMap c0_5;

  private EdgeSettingsMap c0_4;

  private EdgeSettingsMap c0_3;

  private EdgeSettingsMap c0_2;

  private EdgeSettingsMap c0_1;

  private GraphPath c0_0;

  public EmbeddingResult(GraphPath a0, EdgeSettingsMap a1, EdgeSettingsMap a2, EdgeSettingsMap a3, EdgeSettingsMap a4, EdgeSettingsMap a5) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
    this.c0_3 = a3;
    this.c0_4 = a4;
    this.c0_5 = a5;
  }
}
