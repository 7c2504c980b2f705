// Stand-in for the graph library's absent core: the core behind PostprocessorOutputHandlerImpl (called members only; holds what it is given, computes nothing).
package C.o.C.R;

import app.graphml.parse.writer.WriteContext;
import java.util.Collection;

public class Z2 {
  public Object /*WritePrecedence*/ getPrecedence() { return null; }
  public Collection getKeyDefinitionAttributes() { return null; }
  public void writeKeyDefinitionContent(WriteContext p0) { }
}
