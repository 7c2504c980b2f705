// Stand-in for the graph library's absent core: the core behind EdgeLabelDeserializerImpl (called members only; holds what it is given, computes nothing).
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
import app.io.graphml.read.ReaderContext;

public class M {
  public void onHandleDeserialization(ReaderContext p0) throws Throwable { }
}
