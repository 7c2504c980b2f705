package com.intellij.openapi.graph.impl.io.gml;

import C.o.Z.Y;
import C.o.Z.e;
import C.o.Z.n;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.EdgeObjectEncoder;
import com.intellij.openapi.graph.io.gml.GMLEncoder;
import com.intellij.openapi.graph.io.gml.ObjectEncoder;

import java.io.IOException;

/**
 * Holds two replaceable sub-encoders on delegee n: the label encoder through Z and Z(Y), and the
 * realizer encoder through C and C(Y).
 */
public class EdgeObjectEncoderImpl extends com.intellij.openapi.graph.impl.GraphBase implements EdgeObjectEncoder {
    private final n _delegee;

    public EdgeObjectEncoderImpl(final n delegee) {
        super(delegee);
        this._delegee = delegee;
    }


    public void encode(Object data, GMLEncoder _GMLEncoder ) throws IOException {
        _delegee.C( GraphBase.unwrap(data, Object.class), (e)GraphBase.unwrap(_GMLEncoder, e.class) );
  }


    public ObjectEncoder getLabelEncoder() {
        return (ObjectEncoder) GraphBase.wrap( _delegee.Z(), ObjectEncoder.class );
    }


    /**
     * The matching getter wraps whatever the delegee holds, so it need not return the same
     * instance set here.
     */
    public void setLabelEncoder(ObjectEncoder _objectEncoder ) {
        _delegee.Z( (Y)GraphBase.unwrap(_objectEncoder, Y.class) );
  }


    public ObjectEncoder getRealizerEncoder() {
        return (ObjectEncoder) GraphBase.wrap( _delegee.C(), ObjectEncoder.class );
    }


    public void setRealizerEncoder(ObjectEncoder _objectEncoder ) {
        _delegee.C( (Y)GraphBase.unwrap(_objectEncoder, Y.class) );
  }

}
