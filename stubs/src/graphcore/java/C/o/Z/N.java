// Stand-in for the graph library's absent core: the core behind DefaultHierarchicParserFactoryImpl (called members only; holds what it is given, computes nothing).
package C.o.Z;

import app.xml.config.ConfigItemParser;
import app.xml.config.DocumentWriter;
import app.xml.config.GraphSerializer;
import app.xml.config.ConfigListener;
import diagram.view.Graph2;

public class N {
  public Object /*GMLTokenizer.Callback*/ createEdgeParser(Graph2 p0, ConfigListener p1) { return null; }
  public Object /*GMLTokenizer.Callback*/ createGMLParser(Graph2 p0) { return null; }
  public Object /*GMLTokenizer.Callback*/ createGraphParser(Graph2 p0, ConfigListener p1) { return null; }
  public Object /*GMLTokenizer.Callback*/ createInterEdgeParser(Graph2 p0, o p1) { return null; }
  public Object /*GMLTokenizer.Callback*/ createNodeParser(Graph2 p0, ConfigListener p1) { return null; }
}
