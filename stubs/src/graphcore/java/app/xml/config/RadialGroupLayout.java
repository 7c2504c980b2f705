// Stand-in for the graph library's absent core: the core behind ParserFactoryImpl (called members only; holds what it is given, computes nothing).
package app.xml.config;

public class RadialGroupLayout {
  public Object /*GMLTokenizer.Callback*/ createGMLParser(Object /*?((Graph2)GraphBase.unwrap(_graph, Graph2.class))*/ p0) { return null; }
  public Object /*GMLTokenizer.Callback*/ createGraphParser(Object /*?((Graph2)GraphBase.unwrap(_graph, Graph2.class))*/ p0, Object /*?((ConfigListener)GraphBase.unwrap(_next, ConfigListener.class))*/ p1) { return null; }
  public Object /*GMLTokenizer.Callback*/ createNodeParser(Object /*?((Graph2)GraphBase.unwrap(_graph, Graph2.class))*/ p0, Object /*?((ConfigListener)GraphBase.unwrap(_next, ConfigListener.class))*/ p1) { return null; }
  public Object /*GMLTokenizer.Callback*/ createEdgeParser(Object /*?((Graph2)GraphBase.unwrap(_graph, Graph2.class))*/ p0, Object /*?((ConfigListener)GraphBase.unwrap(_next, ConfigListener.class))*/ p1) { return null; }

  // members the graph API wrapper ParserFactoryImpl calls
  public Object /*GMLTokenizer.Callback*/ createGMLParser(Object /*?((Graph2)GraphBase.unwrap(_graph, Graph2.class))*/ p0) { return null; }
  public Object /*GMLTokenizer.Callback*/ createGraphParser(Object /*?((Graph2)GraphBase.unwrap(_graph, Graph2.class))*/ p0, Object /*?((ConfigListener)GraphBase.unwrap(_next, ConfigListener.class))*/ p1) { return null; }
  public Object /*GMLTokenizer.Callback*/ createNodeParser(Object /*?((Graph2)GraphBase.unwrap(_graph, Graph2.class))*/ p0, Object /*?((ConfigListener)GraphBase.unwrap(_next, ConfigListener.class))*/ p1) { return null; }
  public Object /*GMLTokenizer.Callback*/ createEdgeParser(Object /*?((Graph2)GraphBase.unwrap(_graph, Graph2.class))*/ p0, Object /*?((ConfigListener)GraphBase.unwrap(_next, ConfigListener.class))*/ p1) { return null; }
}
