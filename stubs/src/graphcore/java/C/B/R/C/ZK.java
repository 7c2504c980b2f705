// Stand-in for the graph library's absent core: ZK, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.DataProvider;
import java.util.Collection;
import app.reflect.LayoutNode;
import app.reflect.LayoutEdge;
import app.layout.extras.hierarchic.incremental.ArrowStyle;
public class ZK {

  // members the graph API wrapper EdgeDataImpl calls
  private boolean fallbackUpperSameLayerEdge;

  public byte getType() { return 0; }
  public app.reflect.LayoutNode getAssociatedNode() { return null; }
  public app.reflect.LayoutEdge getAssociatedEdge() { return null; }
  public Object /*PortConstraint*/ getSPC() { return null; }
  public Collection getSourceCandidates() { return null; }
  public Object /*PortConstraint*/ getTPC() { return null; }
  public Collection getTargetCandidates() { return null; }
  public Object getSourceGroup() { return null; }
  public Object getTargetGroup() { return null; }
  public Object getGroup() { return null; }
  public boolean isReversed() { return false; }
  public boolean isUpperSameLayerEdge() { return false; }
  public app.layout.extras.hierarchic.incremental.ArrowStyle getEdgeLayoutDescriptor() { return null; }
  public void setFallbackUpperSameLayerEdge(boolean p0) { this.fallbackUpperSameLayerEdge = p0; }
  public boolean isFallbackUpperSameLayerEdge() { return fallbackUpperSameLayerEdge; }
}
