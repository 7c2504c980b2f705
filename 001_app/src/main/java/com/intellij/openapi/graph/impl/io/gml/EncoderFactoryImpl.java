package com.intellij.openapi.graph.impl.io.gml;

import C.o.Z.D;
import C.o.Z.Y;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.EncoderFactory;
import com.intellij.openapi.graph.io.gml.ObjectEncoder;

/**
 * Same method mapping as DefaultEncoderFactoryImpl: GML and node to C overloads, graph to m, edge
 * to Z.
 */
public class EncoderFactoryImpl extends com.intellij.openapi.graph.impl.GraphBase implements EncoderFactory {
    private final D _delegee;

    public EncoderFactoryImpl(final D delegee) {
        super(delegee);
        this._delegee = delegee;
    }


    public ObjectEncoder createGMLEncoder() {
        return (ObjectEncoder) GraphBase.wrap( _delegee.C(), ObjectEncoder.class );
    }


    /**
     * The argument is unwrapped to Y and passed to m.
     */
    public ObjectEncoder createGraphEncoder(ObjectEncoder _graphSerializer ) {
        return (ObjectEncoder) GraphBase.wrap( _delegee.m((Y)GraphBase.unwrap(_graphSerializer, Y.class)), ObjectEncoder.class );
    }


    public ObjectEncoder createNodeEncoder(ObjectEncoder labelEncoder ) {
        return (ObjectEncoder) GraphBase.wrap( _delegee.C((Y)GraphBase.unwrap(labelEncoder, Y.class)), ObjectEncoder.class );
    }


    public ObjectEncoder createEdgeEncoder(ObjectEncoder labelEncoder ) {
        return (ObjectEncoder) GraphBase.wrap( _delegee.Z((Y)GraphBase.unwrap(labelEncoder, Y.class)), ObjectEncoder.class );
    }

}
