// Stand-in for the graph library's absent core: a GraphML output handler of GraphMLHandler; writes nothing and leaves the context unhandled.
package C.o.C.R;

import java.util.Collection;
import app.graphml.parse.writer.WriteContext;
import app.graph.ValueConverter;
import app.io.graphml.write.LocationModelWriter;
import app.io.graphml.write.WriterContext;

public class PortOutputHandler implements LocationModelWriter {
	public void write(WriterContext context) {
	}

  // members the graph API wrapper PortConstraintOutputHandlerImpl calls
  public void setEdgeGroupIDConverter(ValueConverter p0) { }
  public app.graph.ValueConverter getEdgeGroupIDConverter(ValueConverter p0) { return null; }
  public Object /*WritePrecedence*/ getPrecedence() { return null; }
  public Collection getKeyDefinitionAttributes() { return null; }
  public Collection getDataTagAttributes() { return null; }
  public boolean isDefaultValue(WriteContext p0) { return false; }
  public void writeKeyDefinitionContent(WriteContext p0) { }
  public void writeValue(WriteContext p0) { }
}
