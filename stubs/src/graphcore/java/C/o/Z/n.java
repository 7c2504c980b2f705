// Stand-in for the graph library's absent core: the core behind EdgeObjectEncoderImpl (called members only; holds what it is given, computes nothing).
package C.o.Z;

import app.xml.config.ConfigItemParser;
import app.xml.config.ConfigListener;
import app.xml.config.DocumentWriter;
import app.xml.config.GraphSerializer;

public class n {
  private GraphSerializer labelEncoder;
  private GraphSerializer realizerEncoder;

  public void encode(Object p0, DocumentWriter p1) throws java.io.IOException { }
  public app.xml.config.GraphSerializer getLabelEncoder() { return labelEncoder; }
  public void setLabelEncoder(GraphSerializer p0) { this.labelEncoder = p0; }
  public app.xml.config.GraphSerializer getRealizerEncoder() { return realizerEncoder; }
  public void setRealizerEncoder(GraphSerializer p0) { this.realizerEncoder = p0; }
}
