/*
 * Adapts the delegee q to the DefaultEncoderFactory API and returns every created encoder wrapped
 * as an ObjectEncoder. createGMLEncoder takes no input. The edge, graph and node creators each
 * take an ObjectEncoder, unwrap it to GraphSerializer for q, and wrap q's result back. Because
 * input and output share the ObjectEncoder type, an encoder returned by one call can be passed to
 * another.
 */
package com.intellij.openapi.graph.impl.io.gml;

import app.xml.config.GraphSerializer;
import C.o.Z.q;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.DefaultEncoderFactory;
import com.intellij.openapi.graph.io.gml.ObjectEncoder;

public class DefaultEncoderFactoryImpl extends com.intellij.openapi.graph.impl.GraphBase implements DefaultEncoderFactory {
    private final q _delegee;

    public DefaultEncoderFactoryImpl(final q delegee) {
        super(delegee);
        this._delegee = delegee;
    }


    public ObjectEncoder createEdgeEncoder(ObjectEncoder _objectEncoder ) {
        return GraphBase.wrap( _delegee.createEdgeEncoder(GraphBase.unwrap(_objectEncoder, GraphSerializer.class)), ObjectEncoder.class );
    }


    public ObjectEncoder createGMLEncoder() {
        return GraphBase.wrap( _delegee.createGMLEncoder(), ObjectEncoder.class );
    }


    public ObjectEncoder createGraphEncoder(ObjectEncoder _objectEncoder ) {
        return GraphBase.wrap( _delegee.createGraphEncoder(GraphBase.unwrap(_objectEncoder, GraphSerializer.class)), ObjectEncoder.class );
    }


    public ObjectEncoder createNodeEncoder(ObjectEncoder _objectEncoder ) {
        return GraphBase.wrap( _delegee.createNodeEncoder(GraphBase.unwrap(_objectEncoder, GraphSerializer.class)), ObjectEncoder.class );
    }

}
