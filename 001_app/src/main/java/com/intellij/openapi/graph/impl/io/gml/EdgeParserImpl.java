/*
 * Adapts the delegee B to the EdgeParser API. begin and end pass through, each finished child
 * parser is unwrapped to ConfigItemParser before going to B, and the item B produced is wrapped as
 * an Object for callers.
 */
package com.intellij.openapi.graph.impl.io.gml;

import C.o.Z.B;
import app.xml.config.ConfigItemParser;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.EdgeParser;
import com.intellij.openapi.graph.io.gml.ItemParser;

public class EdgeParserImpl extends ItemParserImpl implements EdgeParser {
    private final B _delegee;

    public EdgeParserImpl(final B delegee) {
        super(delegee);
        this._delegee = delegee;
    }


    @Override
    public void begin() {
        _delegee.begin();
    }


    @Override
    public void childFinished(ItemParser parser ) {
        _delegee.childFinished( GraphBase.unwrap(parser, ConfigItemParser.class) );
  }

    @Override
    public void end() {
        _delegee.end();
    }


    @Override
    public Object getItem() {
        return GraphBase.wrap( _delegee.getItem(), Object.class );
    }

}
