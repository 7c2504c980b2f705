// Stand-in for the graph library's absent core: the core behind NameMapperImpl (called members only; holds what it is given, computes nothing).
package C.o.C;

import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.WriteContext;

public class CF {
  public String encodeType(String p0, WriteContext p1) { return null; }
  public String decodeType(String p0, ReadContext p1) { return null; }
}
