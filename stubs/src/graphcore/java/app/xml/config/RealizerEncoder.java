// Stand-in for the graph library's absent core: the core behind NodeRealizerObjectEncoderImpl (called members only; holds what it is given, computes nothing).
package app.xml.config;

public class RealizerEncoder {
  public void encode(Object p0, Object /*?((DocumentWriter)GraphBase.unwrap(_gmlContext, DocumentWriter.class))*/ p1) throws IOException { }

  // members the graph API wrapper NodeRealizerObjectEncoderImpl calls
  public void encode(Object p0, Object /*?((DocumentWriter)GraphBase.unwrap(_gmlContext, DocumentWriter.class))*/ p1) throws IOException { }
}
