/*
 * Adapts a GraphXmlReader to the public XGMLTokenizer interface. Both parse overloads, one for a
 * Reader and one for a SAX InputSource, go straight to the delegate. setCallback and getCallback
 * map to the delegate's handler and convert between the public Callback and the ConfigListener
 * type, so the callback is held only in the delegate.
 */
package com.intellij.openapi.graph.impl.io.gml;

import app.xml.config.ConfigListener;
import app.xml.config.GraphXmlReader;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.GMLTokenizer;
import com.intellij.openapi.graph.io.gml.XGMLTokenizer;

import java.io.IOException;
import java.io.Reader;

import org.xml.sax.InputSource;

public class XGMLTokenizerImpl extends GraphBase implements XGMLTokenizer {
  private final GraphXmlReader _delegee;

  public XGMLTokenizerImpl(final GraphXmlReader delegee) {
    super(delegee);
    _delegee = delegee;
  }


  public void parse(Reader _in) throws IOException {
    _delegee.parse(_in);
  }

  public void parse(InputSource _in) throws IOException {
    _delegee.parse(_in);
  }

  public GMLTokenizer.Callback getCallback() {
    return GraphBase.wrap(_delegee.getHandler(), GMLTokenizer.Callback.class);
  }

  public void setCallback(GMLTokenizer.Callback _callback) {
    _delegee.setHandler(GraphBase.unwrap(_callback, ConfigListener.class));
  }
}
