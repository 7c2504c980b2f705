/*
 * Adapts the delegee n to the EdgeObjectEncoder API. encode unwraps the data, and the GMLEncoder
 * as a DocumentWriter, for n. The label and realizer encoders are get and set pairs that unwrap an
 * ObjectEncoder to GraphSerializer on set and wrap it back on get, so a caller can replace either
 * sub-encoder that n holds.
 */
package com.intellij.openapi.graph.impl.io.gml;

import app.xml.config.GraphSerializer;
import app.xml.config.DocumentWriter;
import C.o.Z.n;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.EdgeObjectEncoder;
import com.intellij.openapi.graph.io.gml.GMLEncoder;
import com.intellij.openapi.graph.io.gml.ObjectEncoder;

import java.io.IOException;

/**
 * Holds two replaceable sub-encoders on delegee n: the label encoder through Z and Z(Y), and the
 * realizer encoder through C and C(GraphSerializer).
 */
public class EdgeObjectEncoderImpl extends com.intellij.openapi.graph.impl.GraphBase implements EdgeObjectEncoder {
    private final n _delegee;

    public EdgeObjectEncoderImpl(final n delegee) {
        super(delegee);
        this._delegee = delegee;
    }


    /**
     * Any IOException thrown by n while encoding passes straight out to the caller.
     */
    public void encode(Object data, GMLEncoder _GMLEncoder ) throws IOException {
        _delegee.encode( GraphBase.unwrap(data, Object.class), GraphBase.unwrap(_GMLEncoder, DocumentWriter.class) );
  }


    public ObjectEncoder getLabelEncoder() {
        return GraphBase.wrap( _delegee.getLabelEncoder(), ObjectEncoder.class );
    }


    public void setLabelEncoder(ObjectEncoder _objectEncoder ) {
        _delegee.setLabelEncoder( GraphBase.unwrap(_objectEncoder, GraphSerializer.class) );
  }


    public ObjectEncoder getRealizerEncoder() {
        return GraphBase.wrap( _delegee.getRealizerEncoder(), ObjectEncoder.class );
    }


    public void setRealizerEncoder(ObjectEncoder _objectEncoder ) {
        _delegee.setRealizerEncoder( GraphBase.unwrap(_objectEncoder, GraphSerializer.class) );
  }

}
