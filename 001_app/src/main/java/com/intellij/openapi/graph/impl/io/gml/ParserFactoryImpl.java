/*
 * Adapts a RadialGroupLayout delegate to the public ParserFactory interface, building GMLTokenizer
 * callbacks for a Graph2D. Each method unwraps the graph to Graph2 and any given next callback to
 * a ConfigListener, calls the matching delegate factory, and wraps the result as a
 * GMLTokenizer.Callback. The factory keeps no state, so each call returns whatever fresh or shared
 * parser the delegate supplies.
 */
package com.intellij.openapi.graph.impl.io.gml;

import app.xml.config.ConfigListener;
import app.xml.config.RadialGroupLayout;
import diagram.view.Graph2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.GMLTokenizer;
import com.intellij.openapi.graph.io.gml.ParserFactory;
import com.intellij.openapi.graph.view.Graph2D;

public class ParserFactoryImpl extends GraphBase implements ParserFactory {
  private final RadialGroupLayout _delegee;

  public ParserFactoryImpl(final RadialGroupLayout delegee) {
    super(delegee);
    _delegee = delegee;
  }


  public GMLTokenizer.Callback createGMLParser(Graph2D _graph) {
    return GraphBase.wrap(_delegee.createGMLParser(GraphBase.unwrap(_graph, Graph2.class)), GMLTokenizer.Callback.class);
  }

  /**
   * The graph, node and edge variants pass the caller's next callback on to the delegate;
   * createGMLParser takes none.
   */
  public GMLTokenizer.Callback createGraphParser(Graph2D _graph, GMLTokenizer.Callback _next) {
    return GraphBase.wrap(_delegee.createGraphParser(GraphBase.unwrap(_graph, Graph2.class), GraphBase.unwrap(_next, ConfigListener.class)), GMLTokenizer.Callback.class);
  }

  public GMLTokenizer.Callback createNodeParser(Graph2D _graph, GMLTokenizer.Callback _next) {
    return GraphBase.wrap(_delegee.createNodeParser(GraphBase.unwrap(_graph, Graph2.class), GraphBase.unwrap(_next, ConfigListener.class)), GMLTokenizer.Callback.class);
  }

  public GMLTokenizer.Callback createEdgeParser(Graph2D _graph, GMLTokenizer.Callback _next) {
    return GraphBase.wrap(_delegee.createEdgeParser(GraphBase.unwrap(_graph, Graph2.class), GraphBase.unwrap(_next, ConfigListener.class)), GMLTokenizer.Callback.class);
  }
}
