// Stand-in for the graph library's absent core: the core behind NodeObjectEncoderImpl (called members only; holds what it is given, computes nothing).
package app.xml.config;

public class NodeEncoder {
  private Object /*?((GraphSerializer)GraphBase.unwrap(_objectSerializer, GraphSerializer.class))*/ labelEncoder;
  private Object /*?((GraphSerializer)GraphBase.unwrap(_objectSerializer, GraphSerializer.class))*/ realizerEncoder;

  public void serialize(Object p0, Object /*?((DocumentWriter)GraphBase.unwrap(_gmlContext, DocumentWriter.class))*/ p1) throws IOException { }
  public app.xml.config.GraphSerializer getLabelEncoder() { return labelEncoder; }
  public void setLabelEncoder(Object /*?((GraphSerializer)GraphBase.unwrap(_objectSerializer, GraphSerializer.class))*/ p0) { this.labelEncoder = p0; }
  public app.xml.config.GraphSerializer getRealizerEncoder() { return realizerEncoder; }
  public void setRealizerEncoder(Object /*?((GraphSerializer)GraphBase.unwrap(_objectSerializer, GraphSerializer.class))*/ p0) { this.realizerEncoder = p0; }

  // members the graph API wrapper NodeObjectEncoderImpl calls
  public void serialize(Object p0, Object /*?((DocumentWriter)GraphBase.unwrap(_gmlContext, DocumentWriter.class))*/ p1) throws IOException { }
  public void setLabelEncoder(Object /*?((GraphSerializer)GraphBase.unwrap(_objectSerializer, GraphSerializer.class))*/ p0) { this.labelEncoder = p0; }
  public void setRealizerEncoder(Object /*?((GraphSerializer)GraphBase.unwrap(_objectSerializer, GraphSerializer.class))*/ p0) { this.realizerEncoder = p0; }
}
