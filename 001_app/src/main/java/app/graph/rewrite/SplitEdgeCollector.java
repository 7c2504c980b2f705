package app.graph.rewrite;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.EdgeSettingsMap;

public class SplitEdgeCollector {
  private EdgeSettingsMap c0_0;

  public SplitEdgeCollector(EdgeSettingsMap a0) {
    this.c0_0 = a0;
  }

  public void setRows(Object a0) {
  }
}
