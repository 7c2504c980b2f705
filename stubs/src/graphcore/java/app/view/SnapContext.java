// Stand-in for the graph library's absent core: the core behind LabelSnapContextImpl (called members only; holds what it is given, computes nothing).
package app.view;

import java.util.List;
import diagram.view.LabelBinding;
import diagram.view.EditableLabel;
import app.geom.hull.Point2;
public class SnapContext {

  // members the graph API wrapper LabelSnapContextImpl calls
  private double nodeLabelSnapDistance;
  private double edgeLabelSnapDistance;

  public void reset() { }
  public void initEdgeLabelMove(Point2 p0, LabelBinding p1) { }
  public void initNodeLabelMove(Point2 p0, EditableLabel p1) { }
  public app.geom.hull.Point2 adjustMouse(Point2 p0) { return null; }
  public app.geom.hull.Point2 adjustMouse(List p0, Point2 p1) { return null; }
  public double getNodeLabelSnapDistance() { return nodeLabelSnapDistance; }
  public void setNodeLabelSnapDistance(double p0) { this.nodeLabelSnapDistance = p0; }
  public double getEdgeLabelSnapDistance() { return edgeLabelSnapDistance; }
  public void setEdgeLabelSnapDistance(double p0) { this.edgeLabelSnapDistance = p0; }
}
