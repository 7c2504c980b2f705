// Stand-in for the graph library's absent core: the core behind SnapLineImpl (called members only; holds what it is given, computes nothing).
package C.f;

import diagram.view.PathCalculator;
import diagram.view.GraphItem;
import diagram.view.UserDataSerializer;
import diagram.view.LabelBinding;
import diagram.view.ClassLookup;
import diagram.view.ControlPoint;
import diagram.view.BaseShape;
import diagram.view.Diagram;
import diagram.view.Canvas;
import diagram.view.Graph2;
import diagram.view.DefaultBendHandler;
import diagram.view.ProxyRealizer;
import app.view.ShapeNodeRealizer;
import java.awt.Rectangle;
import java.awt.Graphics2D;
import app.geom.hull.Point2;
public class f3 {

  // members the graph API wrapper SnapLineImpl calls
  private double from;
  private double to;

  public double getWeight() { return 0; }
  public app.geom.hull.Point2 getCoordinates() { return null; }
  public byte getOrientation() { return 0; }
  public byte getSnapType() { return 0; }
  public double getFrom() { return from; }
  public double getTo() { return to; }
  public void setFrom(double p0) { this.from = p0; }
  public void setTo(double p0) { this.to = p0; }
  public Rectangle getBounds() { return null; }
  public void paint(Graphics2D p0) { }
  public Object getTag() { return null; }
}
