/*
 * Adapts the delegee Z_2 to the EdgeRealizerObjectEncoder API with a single encode. It unwraps the
 * data object, and the GMLEncoder as a DocumentWriter, passes both to Z_2, and lets any
 * IOException propagate.
 */
package com.intellij.openapi.graph.impl.io.gml;

import C.o.Z.Z_2;
import app.xml.config.DocumentWriter;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.EdgeRealizerObjectEncoder;
import com.intellij.openapi.graph.io.gml.GMLEncoder;

import java.io.IOException;

public class EdgeRealizerObjectEncoderImpl extends com.intellij.openapi.graph.impl.GraphBase implements EdgeRealizerObjectEncoder {
    private final Z_2 _delegee;

    public EdgeRealizerObjectEncoderImpl(final Z_2 delegee) {
        super(delegee);
        this._delegee = delegee;
    }


    public void encode(Object data, GMLEncoder _GMLEncoder ) throws IOException {
        _delegee.encode( GraphBase.unwrap(data, Object.class), GraphBase.unwrap(_GMLEncoder, DocumentWriter.class) );
  }

}
