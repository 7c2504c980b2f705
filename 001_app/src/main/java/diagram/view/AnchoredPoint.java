/*
 * Holds a port location model with a fixed anchor pair, and getPortLocation hands back that model
 * itself.
 */
package diagram.view;

final class AnchoredPoint implements HandleFactory
{
  final PortLocationModel graph;
  final double anchorX;
  final double anchorY;
  
  AnchoredPoint(PortLocationModel graph, double anchorX, double anchorY)
  {
    this.graph= graph;
    this.anchorX = anchorX;
    this.anchorY = anchorY;
  }
  public PortLocation getPortLocation()
  {
    return graph;
  }   
}
