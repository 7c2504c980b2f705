/*
 * Adapts the delegee N to the DefaultHierarchicParserFactory API, handing out
 * GMLTokenizer.Callback parsers bound to one graph. Every method unwraps the Graph2D to Graph2 and
 * wraps N's result as a Callback. The edge, graph and node creators also take a Callback,
 * unwrapped to ConfigListener, so one parser can be given to another. createInterEdgeParser
 * instead takes a HierarchicGraphParser, unwrapped to o.
 */
package com.intellij.openapi.graph.impl.io.gml;

import diagram.view.Graph2;
import app.xml.config.ConfigListener;
import C.o.Z.N;
import C.o.Z.o;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.DefaultHierarchicParserFactory;
import com.intellij.openapi.graph.io.gml.GMLTokenizer;
import com.intellij.openapi.graph.io.gml.HierarchicGraphParser;
import com.intellij.openapi.graph.view.Graph2D;

public class DefaultHierarchicParserFactoryImpl extends com.intellij.openapi.graph.impl.GraphBase implements DefaultHierarchicParserFactory {
    /**
     * Typed reference to the object also passed to the GraphBase constructor, so N's
     * parser-creation methods can be called.
     */
    private final N _delegee;

    public DefaultHierarchicParserFactoryImpl(final N delegee) {
        super(delegee);
        this._delegee = delegee;
    }


    /**
     * The second argument is the callback handed to the new edge parser. It is unwrapped to
     * ConfigListener, so a Callback returned by another create method of this factory fits here.
     */
    public GMLTokenizer.Callback createEdgeParser(Graph2D _graph2D, GMLTokenizer.Callback delegee) {
        return GraphBase.wrap( _delegee.createEdgeParser(GraphBase.unwrap(_graph2D, Graph2.class), GraphBase.unwrap(delegee, ConfigListener.class)), GMLTokenizer.Callback.class );
    }


    public GMLTokenizer.Callback createGMLParser(Graph2D _graph2D) {
        return GraphBase.wrap( _delegee.createGMLParser(GraphBase.unwrap(_graph2D, Graph2.class)), GMLTokenizer.Callback.class );
    }


    public GMLTokenizer.Callback createGraphParser(Graph2D _graph2D, GMLTokenizer.Callback delegee) {
        return GraphBase.wrap( _delegee.createGraphParser(GraphBase.unwrap(_graph2D, Graph2.class), GraphBase.unwrap(delegee, ConfigListener.class)), GMLTokenizer.Callback.class );
    }


    /**
     * Calls the same two-argument C name as createNodeParser. The overload is picked by the unwrap
     * cast, o here versus ConfigListener there, so both casts must stay as they are.
     */
    public GMLTokenizer.Callback createInterEdgeParser(Graph2D _graph2D, HierarchicGraphParser _hierarchicGraphParser) {
        return (GMLTokenizer.Callback) GraphBase.wrap( _delegee.createInterEdgeParser((Graph2)GraphBase.unwrap(_graph2D, Graph2.class), (o)GraphBase.unwrap(_hierarchicGraphParser, o.class)), GMLTokenizer.Callback.class );
    }


    public GMLTokenizer.Callback createNodeParser(Graph2D _graph2D, GMLTokenizer.Callback delegee) {
        return GraphBase.wrap( _delegee.createNodeParser(GraphBase.unwrap(_graph2D, Graph2.class), GraphBase.unwrap(delegee, ConfigListener.class)), GMLTokenizer.Callback.class );
    }

}
