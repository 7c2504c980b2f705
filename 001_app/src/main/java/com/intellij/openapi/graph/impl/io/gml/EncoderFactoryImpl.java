/*
 * Adapts the delegee D to the EncoderFactory API, wrapping each result of D as an ObjectEncoder.
 * The graph, node and edge creators first unwrap their ObjectEncoder argument to GraphSerializer,
 * so an encoder returned by one call can be passed into the next.
 */
package com.intellij.openapi.graph.impl.io.gml;

import C.o.Z.D;
import app.xml.config.GraphSerializer;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.EncoderFactory;
import com.intellij.openapi.graph.io.gml.ObjectEncoder;

public class EncoderFactoryImpl extends com.intellij.openapi.graph.impl.GraphBase implements EncoderFactory {
    private final D _delegee;

    public EncoderFactoryImpl(final D delegee) {
        super(delegee);
        this._delegee = delegee;
    }


    public ObjectEncoder createGMLEncoder() {
        return GraphBase.wrap( _delegee.createGMLEncoder(), ObjectEncoder.class );
    }


    /**
     * The parameter holds an ObjectEncoder despite its name, and it is unwrapped to
     * GraphSerializer like the arguments of the other creators.
     */
    public ObjectEncoder createGraphEncoder(ObjectEncoder _graphSerializer ) {
        return GraphBase.wrap( _delegee.createGraphEncoder(GraphBase.unwrap(_graphSerializer, GraphSerializer.class)), ObjectEncoder.class );
    }


    public ObjectEncoder createNodeEncoder(ObjectEncoder labelEncoder ) {
        return GraphBase.wrap( _delegee.createNodeEncoder(GraphBase.unwrap(labelEncoder, GraphSerializer.class)), ObjectEncoder.class );
    }


    public ObjectEncoder createEdgeEncoder(ObjectEncoder labelEncoder ) {
        return GraphBase.wrap( _delegee.createEdgeEncoder(GraphBase.unwrap(labelEncoder, GraphSerializer.class)), ObjectEncoder.class );
    }

}
