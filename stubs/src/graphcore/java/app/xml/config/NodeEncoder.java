// Stand-in for the graph library's absent core: the core behind NodeObjectEncoderImpl (called members only; holds what it is given, computes nothing).
package app.xml.config;

public class NodeEncoder {
  private GraphSerializer labelEncoder;
  private GraphSerializer realizerEncoder;

  public void serialize(Object p0, DocumentWriter p1) throws java.io.IOException { }
  public app.xml.config.GraphSerializer getLabelEncoder() { return labelEncoder; }
  public void setLabelEncoder(GraphSerializer p0) { this.labelEncoder = p0; }
  public app.xml.config.GraphSerializer getRealizerEncoder() { return realizerEncoder; }
  public void setRealizerEncoder(GraphSerializer p0) { this.realizerEncoder = p0; }
}
