/*
 * Adapts the delegee P to the DefaultParserFactory API. Each method unwraps the Graph2D to Graph2
 * and wraps P's result as a GMLTokenizer.Callback. The edge, graph and node creators also unwrap a
 * next Callback to ConfigListener. Unlike the hierarchic factory, there is no inter-edge parser.
 */
package com.intellij.openapi.graph.impl.io.gml;

import diagram.view.Graph2;
import app.xml.config.ConfigListener;
import C.o.Z.P;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.DefaultParserFactory;
import com.intellij.openapi.graph.io.gml.GMLTokenizer;
import com.intellij.openapi.graph.view.Graph2D;

public class DefaultParserFactoryImpl extends com.intellij.openapi.graph.impl.GraphBase implements DefaultParserFactory {
    private final P _delegee;

    public DefaultParserFactoryImpl(final P delegee) {
        super(delegee);
        this._delegee = delegee;
    }


    /**
     * A Callback returned by another create method here can be passed as next, since both ends use
     * the Callback type. createGMLParser is the one creator that takes no next.
     */
    public GMLTokenizer.Callback createEdgeParser(Graph2D _graph2D, GMLTokenizer.Callback next) {
        return GraphBase.wrap( _delegee.createEdgeParser(GraphBase.unwrap(_graph2D, Graph2.class), GraphBase.unwrap(next, ConfigListener.class)), GMLTokenizer.Callback.class );
    }


    public GMLTokenizer.Callback createGMLParser(Graph2D _graph2D) {
        return GraphBase.wrap( _delegee.createGMLParser(GraphBase.unwrap(_graph2D, Graph2.class)), GMLTokenizer.Callback.class );
    }


    public GMLTokenizer.Callback createGraphParser(Graph2D _graph2D, GMLTokenizer.Callback next) {
        return GraphBase.wrap( _delegee.createGraphParser(GraphBase.unwrap(_graph2D, Graph2.class), GraphBase.unwrap(next, ConfigListener.class)), GMLTokenizer.Callback.class );
    }


    public GMLTokenizer.Callback createNodeParser(Graph2D _graph2D, GMLTokenizer.Callback next) {
        return GraphBase.wrap( _delegee.createNodeParser(GraphBase.unwrap(_graph2D, Graph2.class), GraphBase.unwrap(next, ConfigListener.class)), GMLTokenizer.Callback.class );
    }

}
