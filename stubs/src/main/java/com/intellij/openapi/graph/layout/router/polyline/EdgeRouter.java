// Stand-in for the host's graph API: EdgeRouter (the members its callers use).
package com.intellij.openapi.graph.layout.router.polyline;

public interface EdgeRouter {
  public EdgeLayoutDescriptor getDefaultEdgeLayoutDescriptor();
  public void setReroutingEnabled(boolean _b);
  public void setSphereOfAction(byte _b);
  public Object getSelectedNodesDpKey();
  public Object getSelectedEdgesDpKey();
  public boolean canLayout(com.intellij.openapi.graph.layout.LayoutGraph _layoutGraph);
  public void setGrid(com.intellij.openapi.graph.layout.router.polyline.Grid _grid);
  public void doLayout(com.intellij.openapi.graph.layout.LayoutGraph _layoutGraph);

}
