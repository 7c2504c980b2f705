// Stand-in for the graph library's absent core: the core behind ShinyPlateNodePainterImpl (called members only; holds what it is given, computes nothing).
package C.f;

import diagram.view.PathCalculator;
import diagram.view.GraphItem;
import diagram.view.UserDataSerializer;
import diagram.view.LabelBinding;
import diagram.view.ClassLookup;
import diagram.view.ControlPoint;
import diagram.view.BaseShape;
import diagram.view.Canvas;
import diagram.view.Graph2;
import diagram.view.DefaultBendHandler;
import diagram.view.ProxyRealizer;
import app.view.ShapeNodeRealizer;
import java.awt.Color;
import diagram.view.Diagram;
public class HD {

  // members the graph API wrapper ShinyPlateNodePainterImpl calls
  private boolean drawShadow;
  private double radius;
  private Color shadowColor;

  public boolean isDrawShadow() { return drawShadow; }
  public void setDrawShadow(boolean p0) { this.drawShadow = p0; }
  public double getRadius() { return radius; }
  public void setRadius(double p0) { this.radius = p0; }
  public Color getShadowColor() { return shadowColor; }
  public void setShadowColor(Color p0) { this.shadowColor = p0; }
  public boolean contains(Diagram p0, double p1, double p2) { return false; }
}
