/*
 * Adapts the delegee L to the EdgeLabelGraphicsEncoder API on top of LabelGraphicsEncoderImpl. It
 * overrides encode so the data object and the GMLEncoder, unwrapped to DocumentWriter, go to L,
 * and any IOException from L reaches the caller.
 */
package com.intellij.openapi.graph.impl.io.gml;

import C.o.Z.L;
import app.xml.config.DocumentWriter;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.EdgeLabelGraphicsEncoder;
import com.intellij.openapi.graph.io.gml.GMLEncoder;

import java.io.IOException;

public class EdgeLabelGraphicsEncoderImpl extends LabelGraphicsEncoderImpl implements EdgeLabelGraphicsEncoder {
    private final L _delegee;

    public EdgeLabelGraphicsEncoderImpl(final L delegee) {
        super(delegee);
        this._delegee = delegee;
    }


    @Override
    public void encode(Object data, GMLEncoder _GMLEncoder ) throws IOException {
        _delegee.encode( GraphBase.unwrap(data, Object.class), GraphBase.unwrap(_GMLEncoder, DocumentWriter.class) );
  }

}
