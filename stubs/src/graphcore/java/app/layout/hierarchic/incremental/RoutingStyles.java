// Stand-in for the graph library's absent core: the core behind RoutingStyleImpl (called members only; holds what it is given, computes nothing).
package app.layout.hierarchic.incremental;

public class RoutingStyles {
  private byte backloopRoutingStyle;
  private byte edgeGroupRoutingStyle;
  private byte defaultEdgeRoutingStyle;
  private byte sameLayerEdgeRoutingStyle;
  private byte selfloopRoutingStyle;

  public byte getBackloopRoutingStyle() { return backloopRoutingStyle; }
  public void setBackloopRoutingStyle(byte p0) { this.backloopRoutingStyle = p0; }
  public byte getEdgeGroupRoutingStyle() { return edgeGroupRoutingStyle; }
  public void setEdgeGroupRoutingStyle(byte p0) { this.edgeGroupRoutingStyle = p0; }
  public byte getDefaultEdgeRoutingStyle() { return defaultEdgeRoutingStyle; }
  public void setDefaultEdgeRoutingStyle(byte p0) { this.defaultEdgeRoutingStyle = p0; }
  public byte getSameLayerEdgeRoutingStyle() { return sameLayerEdgeRoutingStyle; }
  public void setSameLayerEdgeRoutingStyle(byte p0) { this.sameLayerEdgeRoutingStyle = p0; }
  public byte getSelfloopRoutingStyle() { return selfloopRoutingStyle; }
  public void setSelfloopRoutingStyle(byte p0) { this.selfloopRoutingStyle = p0; }
}
