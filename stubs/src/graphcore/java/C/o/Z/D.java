// Stand-in for the graph library's absent core: the core behind EncoderFactoryImpl (called members only; holds what it is given, computes nothing).
package C.o.Z;

import app.xml.config.ConfigItemParser;
import app.xml.config.DocumentWriter;
import app.xml.config.ConfigListener;
import app.xml.config.GraphSerializer;

public class D {
  public app.xml.config.GraphSerializer createGMLEncoder() { return null; }
  public app.xml.config.GraphSerializer createGraphEncoder(GraphSerializer p0) { return null; }
  public app.xml.config.GraphSerializer createNodeEncoder(GraphSerializer p0) { return null; }
  public app.xml.config.GraphSerializer createEdgeEncoder(GraphSerializer p0) { return null; }
}
