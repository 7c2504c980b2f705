// Stand-in for the graph library's absent core: the core behind EdgeParserImpl (called members only; holds what it is given, computes nothing).
package C.o.Z;

import app.xml.config.DocumentWriter;
import app.xml.config.ConfigListener;
import app.xml.config.GraphSerializer;
import app.xml.config.ConfigItemParser;

public class B {
  public void begin() { }
  public void childFinished(ConfigItemParser p0) { }
  public void end() { }
  public Object getItem() { return null; }
}
