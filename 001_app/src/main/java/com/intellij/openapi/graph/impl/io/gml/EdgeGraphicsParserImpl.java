/*
 * Adapts the delegee G to the EdgeGraphicsParser API, a parser driven through begin, scoped
 * attributes, child completion and end. Key and value strings pass through as they are, and each
 * finished child parser is unwrapped to ConfigItemParser. The edge realizer and item returned by G
 * are wrapped back for callers.
 */
package com.intellij.openapi.graph.impl.io.gml;

import C.o.Z.G;
import app.xml.config.ConfigItemParser;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.EdgeGraphicsParser;
import com.intellij.openapi.graph.io.gml.ItemParser;
import com.intellij.openapi.graph.view.EdgeRealizer;

public class EdgeGraphicsParserImpl extends ItemParserImpl implements EdgeGraphicsParser{
    private final G _delegee;

    public EdgeGraphicsParserImpl(final G delegee) {
        super(delegee);
        this._delegee = delegee;
    }


    @Override
    public void attribute(String _key, String _value ) {
        _delegee.attribute( _key, _value );
    }


    @Override
    public void beginScope(String _key ) {
        _delegee.beginScope( _key );
    }


    @Override
    public void begin() {
        _delegee.begin();
    }


    @Override
    public void childFinished(ItemParser obj ) {
        _delegee.childFinished( GraphBase.unwrap(obj, ConfigItemParser.class) );
    }

    @Override
    public void end() {
        _delegee.end();
    }


    /**
     * Not marked as an override, unlike the parser callbacks: it exposes G's edge realizer wrapped
     * as an EdgeRealizer.
     */
    public EdgeRealizer getEdgeRealizer() {
        return GraphBase.wrap( _delegee.getEdgeRealizer(), EdgeRealizer.class );
    }


    @Override
    public Object getItem() {
        return GraphBase.wrap( _delegee.getItem(), Object.class );
    }

}
