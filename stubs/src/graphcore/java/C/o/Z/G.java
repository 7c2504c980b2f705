// Stand-in for the graph library's absent core: the core behind EdgeGraphicsParserImpl (called members only; holds what it is given, computes nothing).
package C.o.Z;

import app.xml.config.DocumentWriter;
import app.xml.config.ConfigListener;
import app.xml.config.GraphSerializer;
import app.xml.config.ConfigItemParser;
import diagram.view.BaseShape;

public class G {
  public void attribute(String p0, String p1) { }
  public void beginScope(String p0) { }
  public void begin() { }
  public void childFinished(ConfigItemParser p0) { }
  public void end() { }
  public diagram.view.BaseShape getEdgeRealizer() { return null; }
  public Object getItem() { return null; }
}
