// Stand-in for the graph library's absent core: the core behind EdgeLabelGraphicsEncoderImpl (called members only; holds what it is given, computes nothing).
package C.o.Z;

import app.xml.config.ConfigItemParser;
import app.xml.config.DocumentWriter;
import app.xml.config.ConfigListener;
import app.xml.config.GraphSerializer;
public class L {

  // members the graph API wrapper EdgeLabelGraphicsEncoderImpl calls
  public void encode(Object p0, DocumentWriter p1) throws java.io.IOException { }
}
