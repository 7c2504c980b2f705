// Stand-in for the graph library's absent core: a part of the graph splitter (SplitEdgeCollector)
package app.graph.rewrite;

import app.reflect.EdgeSettingsMap;

public class SplitEdgeCollector {
  private EdgeSettingsMap c0_0;

  public SplitEdgeCollector(EdgeSettingsMap a0) {
    this.c0_0 = a0;
  }

  public void setRows(Object a0) {
  }
}
