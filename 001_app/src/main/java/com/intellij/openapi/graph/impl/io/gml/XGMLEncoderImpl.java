/*
 * Adapts an XgmlDocumentWriter to the public XGMLEncoder interface, and hands the same writer to
 * GMLEncoderImpl's constructor. Every section and attribute call, including getLevel, goes
 * straight to the writer, so section nesting and its depth are tracked there, not in this class.
 */
package com.intellij.openapi.graph.impl.io.gml;

import app.xml.config.XgmlDocumentWriter;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.XGMLEncoder;

import java.io.IOException;

public class XGMLEncoderImpl extends GMLEncoderImpl implements XGMLEncoder {
  private final XgmlDocumentWriter _delegee;

  public XGMLEncoderImpl(final XgmlDocumentWriter delegee) {
    super(delegee);
    _delegee = delegee;
  }


  @Override
  public void beginSection(String _name) throws IOException {
    _delegee.beginSection(_name);
  }

  @Override
  public void addAttribute(String _name, double _value) throws IOException {
    _delegee.addAttribute(_name, _value);
  }

  @Override
  public void addAttribute(String _name, int _value) throws IOException {
    _delegee.addAttribute(_name, _value);
  }

  @Override
  public void addAttribute(String _name, Number _value) throws IOException {
    // Java tries subtyping before unboxing, so a boxed Integer or Double argument selects this
    // overload, not the int or double one; for example, addAttribute("w", Integer.valueOf(3))
    // lands here.
    _delegee.addAttribute(_name, _value);
  }

  @Override
  public void addAttribute(String _name, boolean _value) throws IOException {
    _delegee.addAttribute(_name, _value);
  }

  @Override
  public void addAttribute(String _name, String _value) throws IOException {
    _delegee.addAttribute(_name, _value);
  }

  @Override
  public void addAttribute(String _name, Object _obj) throws IOException {
    // Only this overload passes its value through GraphBase.unwrap; the primitive, Number and
    // String overloads hand their values over unchanged.
    _delegee.addAttribute(_name, GraphBase.unwrap(_obj, Object.class));
  }

  @Override
  public void endSection() throws IOException {
    _delegee.endSection();
  }

  @Override
  public int getLevel() {
    return _delegee.getLevel();
  }
}
