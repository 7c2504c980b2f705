/*
 * Adapts a DocumentWriter to the GMLEncoder API for writing nested sections with named attributes.
 * Every call passes straight to the writer: sections are opened with beginSection and closed with
 * endSection, and getLevel reports the writer's own value. Only the Object overload of
 * addAttribute changes its argument before passing it on.
 */
package com.intellij.openapi.graph.impl.io.gml;

import app.xml.config.DocumentWriter;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.GMLEncoder;

import java.io.IOException;
import java.util.Collection;

public class GMLEncoderImpl extends com.intellij.openapi.graph.impl.GraphBase implements GMLEncoder {
    private final DocumentWriter _delegee;

    public GMLEncoderImpl(final DocumentWriter delegee) {
        super(delegee);
        this._delegee = delegee;
    }


    public void beginSection(String sectionName ) throws IOException {
        _delegee.beginSection( sectionName );
  }


    public void addAttribute(String name, double value ) throws IOException {
        _delegee.addAttribute( name, value );
  }


    public void addAttribute(String name, int value ) throws IOException {
        _delegee.addAttribute( name, value );
  }


    public void addAttribute(String name, Number value ) throws IOException {
        _delegee.addAttribute( name, value );
  }


    public void addAttribute(String name, boolean value ) throws IOException {
        _delegee.addAttribute( name, value );
  }


    public void addAttribute(String name, String value ) throws IOException {
        _delegee.addAttribute( name, value );
  }


    /**
     * Java picks this overload only when the value's static type matches none of the double, int,
     * Number, boolean or String overloads. The value goes through GraphBase.unwrap first, unlike
     * in those other overloads.
     */
    public void addAttribute(String key, Object value ) throws IOException {
        _delegee.addAttribute( key, GraphBase.unwrap(value, Object.class) );
  }


    /**
     * The collection is passed as given; its elements are not unwrapped one by one.
     */
    public void addAttributes(String key, String attribute, Collection collection ) throws IOException {
        _delegee.addAttributes( key, attribute, collection );
  }


    public void endSection() throws IOException {
        _delegee.endSection();
  }


    public int getLevel() {
        return _delegee.getLevel();
    }

}
