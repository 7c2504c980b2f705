// Stand-in for the graph library's absent core: the core behind PostprocessorOutputHandlerImpl (called members only; holds what it is given, computes nothing).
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
import app.graphml.parse.writer.WriteContext;
import java.util.Collection;

public class Z2 {
  public Object /*WritePrecedence*/ getPrecedence() { return null; }
  public Collection getKeyDefinitionAttributes() { return null; }
  public void writeKeyDefinitionContent(WriteContext p0) { }
}
