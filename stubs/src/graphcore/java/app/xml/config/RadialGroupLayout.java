// Stand-in for the graph library's absent core: the core behind ParserFactoryImpl (called members only; holds what it is given, computes nothing).
package app.xml.config;

import diagram.view.Graph2;

public class RadialGroupLayout {
  public Object /*GMLTokenizer.Callback*/ createGMLParser(Graph2 p0) { return null; }
  public Object /*GMLTokenizer.Callback*/ createGraphParser(Graph2 p0, ConfigListener p1) { return null; }
  public Object /*GMLTokenizer.Callback*/ createNodeParser(Graph2 p0, ConfigListener p1) { return null; }
  public Object /*GMLTokenizer.Callback*/ createEdgeParser(Graph2 p0, ConfigListener p1) { return null; }
}
