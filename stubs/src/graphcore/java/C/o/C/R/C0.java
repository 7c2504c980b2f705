// Stand-in for the graph library's absent core: the core behind NodePortProviderImpl (called members only; holds what it is given, computes nothing).
package C.o.C.R;

import C.o.C.R.PortOutputHandler;
import C.o.C.R.PortInputHandler;
import C.o.C.R.NodeSerializer;
import C.o.C.R.EdgeSerializer;
import C.o.C.R.AbstractEdgeSerializer;
import C.o.C.R.CurvedEdgeSerializer;
import C.o.C.R.StraightEdgeSerializer;
import C.o.C.R.BezierEdgeSerializer;
import C.o.C.R.ArcEdgeSerializer;
import C.o.C.Q;
import app.graphml.parse.writer.WriteContext;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.Collection;

public class C0 {
  public Collection getPorts(LayoutNode p0, WriteContext p1) { return null; }
  public Object /*Port*/ getSourcePort(LayoutEdge p0, WriteContext p1) { return null; }
  public Object /*Port*/ getTargetPort(LayoutEdge p0, WriteContext p1) { return null; }
}
